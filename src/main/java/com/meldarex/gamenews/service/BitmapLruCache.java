/*
 * An LRU cache of bitmaps keyed by string. Its capacity is counted in kilobytes, because each
 * entry's size is its pixel bytes divided by 1024.
 */
package com.meldarex.gamenews.service;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {

    final ImageDownloader downloader;

    BitmapLruCache(ImageDownloader downloader, int maxSize) {
        super(maxSize);
        this.downloader = downloader;
    }

    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        // A 100-pixel-wide ARGB_8888 bitmap has 400 row bytes, so at 256 rows it weighs 102400 /
        // 1024 = 100. Integer division makes a bitmap under 1024 bytes count as 0.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }
}
