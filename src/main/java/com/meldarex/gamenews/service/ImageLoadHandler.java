/*
 * Hands a loaded bitmap to an image-loader listener. Each message's obj is cast to Bitmap and
 * passed on, on the looper thread this Handler was bound to when it was created.
 */
package com.meldarex.gamenews.service;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {

    private ImageDownloader.AsyncImageLoaderListener listener;

    public ImageLoadHandler(ImageDownloader.AsyncImageLoaderListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // The cast needs obj to be a Bitmap or null; any other object throws ClassCastException.
        listener.onImageLoader((Bitmap) message.obj);
    }
}
