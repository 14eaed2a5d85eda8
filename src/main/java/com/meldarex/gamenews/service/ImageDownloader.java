package com.meldarex.gamenews.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads pictures scaled to a requested size and keeps them in a memory cache and in cacheDir.
 */
public class ImageDownloader {

    static final String TAG = "ImageDownloader";

    final String cacheDir;
    final BitmapLruCache imageCache;

    public ImageDownloader(String cacheDir) {
        this.cacheDir = cacheDir;
        // A sixth of the memory the app may use, counted in KB as BitmapLruCache.sizeOf does.
        imageCache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 1024 / 6));
    }

    /**
     * The picture at url, decoded at the largest power-of-two reduction that still covers
     * reqWidth x reqHeight; null when it can't be had.
     */
    Bitmap loadBitmap(String url, int reqWidth, int reqHeight) {
        // Only reads the cache; results go in through addBitmapToCache.
        Bitmap cached = imageCache.get(url);
        if (cached != null) {
            return cached;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                com.meldarex.gamenews.utils.IOUtils.copyStream(in, out);
            } finally {
                in.close();
            }
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size; no pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // reqWidth and reqHeight must be positive. E.g. 2000x1500 asked at 400x300: 2 gives
            // 1000x750, 4 gives 500x375, 8 would give 250 wide, so sample stays 4.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // Null when the bytes are no picture.
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            // Nothing is cached on failure, so the next call tries the network again.
            return null;
        }
    }

    void addBitmapToCache(String url, Bitmap bitmap) {
        // A null bitmap is skipped, never cached.
        if (bitmap != null) {
            imageCache.put(url, bitmap);
        }
    }

    public interface AsyncImageLoaderListener {
        void onImageLoader(Bitmap bitmap);
    }
}
