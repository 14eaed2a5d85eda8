/*
 * Per-row image-loader callback created by CategoryListsAdapter.getView, holding the row's view
 * type, holder, position and item. When a bitmap arrives it resizes the row's image. Type 2 rows
 * always use the fixed TYPE_2 ratio, while other rows are resized to the bitmap's real size, and
 * the item keeps that size for later binds.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.meldarex.gamenews.bean.PictorialItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PictorialImageLoadingListener implements ImageLoadingListener {
    final CategoryListsAdapter adapter;
    final int viewType;
    final PictorialItemHolder holder;
    final int position;
    final PictorialItem item;
    PictorialImageLoadingListener(CategoryListsAdapter adapter, int viewType, PictorialItemHolder holder, int position, PictorialItem item) {
        this.adapter = adapter;
        this.viewType = viewType;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failreason) {
    }
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (viewType == 2)
            adapter.reSizeImageView(holder, PictorialListsFragment.TYPE_2_WIDTH, PictorialListsFragment.TYPE_2_HEIGHT, viewType);
        else if (holder.img.getTag().equals(adapter.getItem(position).getPic()) && bitmap != null) {
            if (bitmap.getWidth() != item.getPicW() || bitmap.getHeight() != item.getPicH())
                adapter.reSizeImageView(holder, bitmap.getWidth(), bitmap.getHeight(), viewType);
            item.setPicW(bitmap.getWidth());
            item.setPicH(bitmap.getHeight());
        }
    }
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
