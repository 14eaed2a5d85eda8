package com.meldarex.gamenews.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image file's type from its first bytes.
 */
public class GifUtils {

    /**
     * "gif", "png" or "jpg"; null for any other content or when the file can't be read.
     */
    public static String getFileType(File file) {
        byte[] head = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // A file shorter than 4 bytes, or one read that returns fewer, counts as unknown.
            if (in.read(head) < 4) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            FileUtils.closeInputStream(in);
        }
        // GIF8 matches both the 87a and the 89a header.
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "gif";
        }
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        // JPEG is told by its first two bytes alone, the start-of-image marker.
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        return null;
    }
}
