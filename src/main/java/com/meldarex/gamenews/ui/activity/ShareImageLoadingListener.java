/*
 * Image-loader listener for ShareActivity. When a picture finishes loading, it is placed in the
 * activity's picView. Cancelled, failed and started events do nothing.
 */
package com.meldarex.gamenews.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ShareImageLoadingListener implements ImageLoadingListener {
    final ShareActivity activity;

    ShareImageLoadingListener(ShareActivity activity) {
        this.activity = activity;
    }

    public final void onLoadingCancelled(String imageUri, View view) {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves whatever the view already shows.
        if (loadedImage != null)
            this.activity.picView.setImageBitmap(loadedImage);
    }

    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }
}
