/*
 * Image-load callback for one list row, created anew on each adapter bind, that resizes the row's
 * image view once the bitmap arrives. It carries the adapter, row type, holder, position and item
 * from that bind. Only completion does any work.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.ui.activity.PageHolders.ViewHolder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PictorialImageLoadListener implements ImageLoadingListener{
    final PictorialListAdapter adapter;
    final int viewType;
    final ViewHolder holder;
    final int position;
    final PictorialItem item;

    PictorialImageLoadListener(PictorialListAdapter adapter,int viewType,ViewHolder holder,int position,PictorialItem item) {
        this.adapter = adapter;
        this.viewType = viewType;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Type 2 rows always use the fixed type 2 size, so the bitmap's size is ignored.
        if (viewType == 2) {
            adapter.reSizeImageView(holder, PictorialListsFragment.TYPE_2_WIDTH, PictorialListsFragment.TYPE_2_HEIGHT, viewType);
            return;
        }
        // only resize if the view still shows the image that was requested
        String value = null;
        // The holder's tag was set to the picture URL at bind time. If the view has since been
        // recycled for a row with another picture, the tag no longer matches and nothing is
        // resized. A missing item compares against the empty string.
        value = holder.img.getTag().equals((adapter.getItem(position) == null ? "" : adapter.getItem(position).getPic())) ? "yes" : null;
        if (!"yes".equals(value)) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        // Resizing happens only when the bitmap differs from the size already applied from the
        // item at bind time.
        if (bitmap.getWidth() != item.getPicW() || bitmap.getHeight() != item.getPicH()) {
            adapter.reSizeImageView(holder, bitmap.getWidth(), bitmap.getHeight(), viewType);
        }
        // Stores the bitmap size in the item, so a later bind of this row is sized without waiting
        // for the image.
        item.setPicW(bitmap.getWidth());
        item.setPicH(bitmap.getHeight());
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {

    }
}
