/*
 * Measures and deletes cache files recursively and writes bitmaps out as PNG files. Each method
 * works only from the path it is given and keeps no state between calls.
 */
package com.meldarex.gamenews.service;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the picture cache.
 */
final class Utils {

    private Utils() {
    }

    /**
     * The bytes of the file, or of everything under the directory.
     */
    static long getFileSize(String path) {
        return sizeOf(new File(path));
    }

    /**
     * Recurses through the tree. listFiles returns null for a plain file, and that ends the
     * recursion with the file's length. A directory sums its children, so a folder holding files
     * of 10 and 20 bytes gives 30.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Deletes the file, or the directory's contents; the directory itself too when deleteRoot.
     */
    static void delFile(String path, boolean deleteRoot) {
        File file = new File(path);
        File[] children = file.listFiles();
        // Each child is deleted with its own contents, so only the top directory can survive. A
        // plain file has null children and is deleted whatever deleteRoot says.
        if (children != null) {
            for (File child : children) {
                delFile(child.getPath(), true);
            }
        }
        if (deleteRoot || children == null) {
            file.delete();
        }
    }

    /**
     * A null bitmap writes nothing. The folder is created first, the picture is written as a PNG
     * under dir/name, and an I/O failure is only logged.
     */
    static void saveBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file whether or not compress succeeded.
            com.meldarex.gamenews.utils.FileUtils.closeOutputStream(out);
        }
    }
}
