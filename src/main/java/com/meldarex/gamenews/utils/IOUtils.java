/*
 * Copies streams in 8 KB chunks, copies a file into a folder it creates when needed, and deletes a
 * directory tree children first.
 */
package com.meldarex.gamenews.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copies and directory removal.
 */
public class IOUtils {

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read gives -1 only at end of stream; each chunk writes just the bytes read.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /**
     * Copies source into folder under fileName, creating the folder.
     */
    public static void Copy(File source, File folder, String fileName) throws IOException {
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("can't create " + folder);
        }
        // If the output then fails to open, the finally still closes this input.
        InputStream in = new FileInputStream(source);
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            copyStream(in, out);
        } finally {
            FileUtils.closeInputStream(in);
            FileUtils.closeOutputStream(out);
        }
    }

    /**
     * Deletes dir and everything in it; a missing dir is no error.
     */
    public static void deleteDirectory(File dir) throws IOException {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so files go straight to delete.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        // Runs after the children are gone, since a directory still holding entries can't be
        // deleted; the first failure stops the walk.
        if (!dir.delete()) {
            throw new IOException("can't delete " + dir);
        }
    }
}
