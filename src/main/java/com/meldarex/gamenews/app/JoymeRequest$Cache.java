package com.meldarex.gamenews.app;

import com.meldarex.gamenews.utils.FileUtils;
import com.meldarex.gamenews.utils.TextUtils;

import java.io.File;

/**
 * File cache laid out as cacheDir/lifetime/low nibble/second nibble/hash, with file age compared
 * against the lifetime.
 */
public class JoymeRequest$Cache {
    long expires = -1;

    public JoymeRequest$Cache(long expires) {
        super();
        this.expires = expires;
    }

    public void clear() {
        // no-op
    }

    /**
     * Each top-level directory name is a lifetime in milliseconds. "-1" is skipped so those
     * entries never expire, and non-numeric names are ignored.
     */
    public void clearExpires() {
        File cacheDir = getCacheDir();
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            // Traverse the next level
            for (File i : cacheDir.listFiles()) {
                String name = i.getName();
                if (!"-1".equals(name)) {
                    try {
                        deleteExpired(i, Long.parseLong(name));
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }

    private void deleteExpired(File root, long expires) {
        if (root.isDirectory()) {
            // Traverse the next level
            for (File i : root.listFiles()) {
                if (i.isDirectory()) {
                    deleteExpired(i, expires);
                    continue;
                }
                long lastModified = i.lastModified();
                // Permanently validate lastModified >= now, Don't need to delete
                if (System.currentTimeMillis() - lastModified > expires) {
                    try {
                        i.delete();
                        deleteEmptyDirs(i);
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }

    /**
     * Walks upward deleting parents that are now empty, which can include the lifetime directory
     * itself.
     */
    private void deleteEmptyDirs(File file) {
        File parentFile = file.getParentFile();
        if (parentFile.isDirectory()) {
            String[] childNames = parentFile.list();
            if (childNames == null || childNames.length == 0) {
                try {
                    parentFile.delete();
                    deleteEmptyDirs(parentFile);
                } catch (Exception ignore) {
                }
            }
        }
    }

    public void put(String url, byte[] content) {
        String cacheFile = buildCachePath(url);
        FileUtils.writeToFile(content, new File(cacheFile));
    }

    public byte[] get(String url) {
        String cacheFile = buildCachePath(url);
        String fileStr = FileUtils.readFromFile(cacheFile);
        byte[] ca = fileStr.getBytes();

        return ca;
    }

    public File getCacheDir() {
        File f = new File(JoymeApp.getContext().getApiCachePath());
        return f;
    }

    /**
     * For example, hashCode 4660 (0x1234) gives "4/3/4660". A negative hash such as -1 gives
     * "15/15/-1", because the masks always yield 0–15.
     */
    private String buildCachePath(String httpUrl) {
        if (TextUtils.isEmpty(httpUrl)) {
            return null;
        }

        int hashCode = httpUrl.hashCode();
        String path = (hashCode & 0x0F) + File.separator + ((hashCode & 0xF0) >> 4) + File.separator + hashCode;

        return getCacheDir() + File.separator + expires + File.separator + path;
    }
}
