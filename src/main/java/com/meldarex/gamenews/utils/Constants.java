package com.meldarex.gamenews.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage: downloaded updates and saved wiki pages.
 */
public class Constants {

    /**
     * Fixed when the class loads; the storage path is not read again afterwards.
     */
    public static final String BASE = Environment.getExternalStorageDirectory().getPath() + File.separator + "gamenews";

    public static final String APK_CACHE = BASE + File.separator + "apk";

    public static final String WIKI_BASE = BASE + File.separator + "wiki";
}
