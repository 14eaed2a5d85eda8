/*
 * Delegates emptiness checks to StringUtils, so whitespace-only text counts as empty here too.
 */
package com.meldarex.gamenews.utils;

public class TextUtils {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static String getUnNullText(String text) {
        return isEmpty(text) ? "" : text;
    }
}
