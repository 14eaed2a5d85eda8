/*
 * A Runnable that loads one image at the requested size, posts the bitmap to the handler, and then
 * stores it in the downloader's memory cache and as a file in its cache directory. Before the file
 * is written, the directory's total size is checked; if it is above 10 MB, the directory is
 * cleared through Utils.delFile and every memory-cache entry is evicted.
 */
package com.meldarex.gamenews.service;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

final class ImageLoadTask implements Runnable {

    final ImageDownloader downloader;

    final String url;
    final int width;
    final int height;

    final ImageLoadHandler handler;

    ImageLoadTask(ImageDownloader downloader, String url, int reqWidth, int reqHeight, ImageLoadHandler handler) {
        this.downloader = downloader;
        this.url = url;
        this.width = reqWidth;
        this.height = reqHeight;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bitmap bitmap = downloader.loadBitmap(url, width, height);
        Message message = handler.obtainMessage();
        message.obj = bitmap;
        // The bitmap is sent before any caching or disk work, so the receiver gets it without
        // waiting on file I/O.
        handler.sendMessage(message);

        downloader.addBitmapToCache(url, bitmap);

        long size = Utils.getFileSize(downloader.cacheDir);
        // 10 * 1024 * 1024 is 10485760 bytes; the size is measured before the new file is written.
        if (size > 10 * 1024 * 1024) {
            Log.i(ImageDownloader.TAG, downloader.cacheDir + " size has exceed limit." + size);
            Utils.delFile(downloader.cacheDir, false);
            downloader.imageCache.evictAll();
        }

        String fileName = url.replaceAll("[^\\w]", "");
        Utils.saveBitmap(downloader.cacheDir, fileName, bitmap);
    }
}
