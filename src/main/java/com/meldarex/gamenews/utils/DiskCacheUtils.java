package com.meldarex.gamenews.utils;

import android.content.Context;

import com.meldarex.gamenews.app.JoymeApp;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Size and removal of the app's disk cache (request answers and images).
 */
public class DiskCacheUtils {

    public static final String KEY_CACHE = "disk_cache";

    /**
     * The cache's size as text, e.g. "1.25MB".
     */
    public static String getDiskCacheSize(Context context) {
        long bytes = sizeOf(JoymeApp.getContext().getCachePath());
        return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
    }

    public static void cleanDiskCache(Context context) {
        File[] children = JoymeApp.getContext().getCachePath().listFiles();
        if (children != null) {
            for (File child : children) {
                try {
                    IOUtils.deleteDirectory(child);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
