/*
 * Starts the animation of the GifView held by the loading listener that created this click
 * listener when the view is tapped.
 */
package com.meldarex.gamenews.ui.activity;

import android.view.View;

import com.meldarex.gamenews.ui.widget.GifView;

final class GifClickListener implements View.OnClickListener {
    
    final GifImageLoadingListener loadingListener;
    
    GifClickListener(GifImageLoadingListener listener) {
        loadingListener = listener;
    }
    
    @Override
    public final void onClick(View v) {
        ((GifView)loadingListener.view).showAnimation();
    }

}
