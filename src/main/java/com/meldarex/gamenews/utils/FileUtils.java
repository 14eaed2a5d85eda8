package com.meldarex.gamenews.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: whole-file reads and writes, assets, external storage checks.
 */
public class FileUtils {

    /**
     * Writes content to file, creating its parent directories.
     */
    public static void writeToFile(byte[] content, File file) {
        FileOutputStream fos = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            fos = new FileOutputStream(file);
            fos.write(content);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeOutputStream(fos);
        }
    }

    /**
     * The file's text as UTF-8, or "" when it is missing or unreadable.
     */
    public static String readFromFile(String path) {
        // A null path or a directory gives "", the same as an unreadable file.
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            return readStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeInputStream(fis);
        }
    }

    /**
     * The asset's text as UTF-8, or null when it can't be read.
     */
    public static String getFromAssets(String fileName, Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            return readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            // Gives null here, unlike readFromFile, which gives "".
            return null;
        } finally {
            closeInputStream(is);
        }
    }

    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IOUtils.copyStream(is, out);
        // Bytes are collected first and decoded once, so a character split across two reads stays
        // whole.
        return out.toString("utf-8");
    }

    /**
     * Whether external storage is mounted, so files can be saved there.
     */
    public static boolean checkSaveLocationExists() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean checkFileFromPathExists(String dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    /**
     * The file's last-modified time, or -1 when it does not exist.
     */
    public static long getFileLastModified(String path) {
        File file = new File(path);
        // lastModified gives 0 for a missing file; -1 keeps that case apart.
        return file.exists() ? file.lastModified() : -1;
    }

    /**
     * The last path segment of url, without its query.
     */
    public static String getNameByUrl(String url) {
        String name = url;
        // The query is cut first, so a slash inside it isn't taken as a separator: a/b/c.apk?x=1/2
        // gives c.apk.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // With no slash the whole string comes back; a trailing slash gives "".
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Accepts null, so a finally block can close a stream that was never opened.
     */
    public static void closeInputStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeOutputStream(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
