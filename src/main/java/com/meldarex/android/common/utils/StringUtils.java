package com.meldarex.android.common.utils;

/**
 * String checks shared by the maker's apps.
 */
public class StringUtils {

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only 0-9; a sign or point fails.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for null, "" or only whitespace.
     */
    public static boolean isBlank(String str) {
        // trim drops every char up to and including space, control chars too.
        return str == null || str.trim().length() == 0;
    }
}
