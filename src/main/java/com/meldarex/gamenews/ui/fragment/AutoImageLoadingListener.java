/*
 * Image-loader callback for an AutoImageFragment that acts only when a load completes, passing the
 * decoded bitmap to AutoImageFragment.adjustContentViewSize; start, failure and cancellation are
 * ignored.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AutoImageLoadingListener implements ImageLoadingListener {
    final AutoImageFragment fragment;
    AutoImageLoadingListener(AutoImageFragment autoimagefragment) {
        fragment = autoimagefragment;
    }
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Sizing runs only on completion, so a failed or cancelled load leaves the view at its
        // previous size.
        AutoImageFragment.adjustContentViewSize(fragment, loadedImage);
    }
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
