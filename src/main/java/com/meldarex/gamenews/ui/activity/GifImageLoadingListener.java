/*
 * Once the GIF loader finishes, reads the cached file straight from disk and passes the stream to
 * the GifView, because a decoded Bitmap holds a single frame. The file path is rebuilt from the
 * app's image cache path and the library's default file name generator applied to the URI. The
 * view is set to COVER mode and gets a click listener that starts the animation.
 */
package com.meldarex.gamenews.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.meldarex.gamenews.ui.widget.GifView;
import com.meldarex.gamenews.ui.widget.GifView.GifImageType;
import com.meldarex.gamenews.app.JoymeApp;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class GifImageLoadingListener implements ImageLoadingListener {
    
    final ImageViewerPagerAdapter adapter;
    /**
     * The view given to the constructor; the view parameter of the callbacks is not used.
     */
    final ImageView view;
    
    GifImageLoadingListener(ImageViewerPagerAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // This path only matches the loader's cached file if the loader's disk cache uses this
        // directory and the default name generator.
        String path = JoymeApp.getContext().getImageCachePath() + File.separator + DefaultConfigurationFactory.createFileNameGenerator().generate(imageUri);
        File file = new File(path);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ((GifView)this.view).setGifImage(in);
        ((GifView)this.view).setGifImageType(GifImageType.COVER);

        ((GifView)this.view).setOnClickListener(new GifClickListener(this));
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

}
