/*
 * Corrects an image row's size once its picture has loaded. Display type 2 always goes back to the
 * fixed 200x120 ratio. Other types resize only if the holder still expects this item's picture and
 * the bitmap's size differs from the size stored on the item. The bitmap's size is then stored on
 * the item, so a later getView can size the row before the load starts.
 */
package com.meldarex.gamenews.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.meldarex.gamenews.bean.PictorialItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CategoryImageLoadingListener implements ImageLoadingListener {
    
    final CategoryListAdapter adapter;
    
    /**
     * Display type as computed by getView, where dType 0 has already become 2.
     */
    final int type;
    final CategoryViewHolder holder;
    final int position;
    final PictorialItem item;
    
    CategoryImageLoadingListener(CategoryListAdapter adapter, int type, CategoryViewHolder holder, int position, PictorialItem item) {
        this.adapter = adapter;
        this.type = type;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }
    
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        if (type == 2) {
            adapter.reSizeImageView(holder, 200, 120, type);
        } else {
            // A row without a picture url has no tag.
            if (holder.img.getTag() != null && holder.img.getTag().equals(adapter.getItem(position).getPic())) {
                if (loadedImage != null) {
                    // Example: the item stores 0x0 and the bitmap is 640x360, so the row is
                    // resized; a later load of the same 640x360 picture skips the resize.
                    if (loadedImage.getWidth() != item.getPicW() || loadedImage.getHeight() != item.getPicH()) {
                        adapter.reSizeImageView(holder, loadedImage.getWidth(), loadedImage.getHeight(), type);
                    }
                    item.setPicW(loadedImage.getWidth());
                    item.setPicH(loadedImage.getHeight());
                }
            }
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
