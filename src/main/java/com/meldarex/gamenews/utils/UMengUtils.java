/*
 * Builds property maps for analytics events, always adding the device id and registration date,
 * and extracts a numeric archive id from a page path.
 */
package com.meldarex.gamenews.utils;

import android.content.Context;

import com.meldarex.gamenews.app.JoymeApp;

import java.util.HashMap;
import java.util.Map;

public class UMengUtils {

    /**
     * Values get keys value0, value1 and so on in argument order, so ("a", "b") gives value0=a and
     * value1=b beside ID and R.
     */
    public static HashMap<String, String> umengEventProperty(Context context, String... values) {
        int valLen = values.length;

        HashMap<String, String> valuesMap = new HashMap<String, String>();
        for (int i = 0; i < valLen; i++) {
            valuesMap.put("value" + i, values[i]);
        }
        valuesMap.put("ID", JoymeApp.getContext().getDeviceID());
        valuesMap.put("R", JoymeApp.getContext().getRegDate());

        return valuesMap;
    }

    public static HashMap<String, String> umengEventProperty(HashMap<String, String> map) {
        HashMap<String,String> valuesMap = new HashMap<String, String>();
        String value = null;

        StringBuilder noteBuilder = new StringBuilder();
        if (map != null) {
            // Entries are written as "key-value " in HashMap iteration order, not insertion order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                noteBuilder.append(entry.getKey()).append("-").append(entry.getValue()).append(" ");
            }
            // The caller's map is emptied as a side effect.
            map.clear();
        }

        noteBuilder.append("ID-").append(JoymeApp.getContext().getDeviceID()).append(" ");
        noteBuilder.append("R-").append(JoymeApp.getContext().getRegDate());
        value = noteBuilder.toString();
        // The note is cut to its first 256 characters.
        valuesMap.put("note", value.length() > 256 ? value.substring(0, 256) : value);

        return valuesMap;
    }

    public static String getArchiveId(String title) {
        if (com.meldarex.android.common.utils.StringUtils.isBlank(title)) {
            return "";
        }
        // Numeric segments are joined, and a .html segment adds its numeric part before any "_".
        // For x/20000000/77_2.html the id is 2000000077.
        String[] values = title.split("/");
        String id = "";
        for (String str : values) {
        	if (com.meldarex.android.common.utils.StringUtils.isNumeric(str)) {
        		id = id + str;
        	} else {
        		if (str.endsWith(".html")) {
        			str = str.replaceAll(".html", "");
        			int index = str.indexOf("_");
        			if (index >= 0) {
        				str = str.substring(0, index);
        			}
        			if (com.meldarex.android.common.utils.StringUtils.isNumeric(str)) {
                		id = id + str;
                	} 
                }
            }
        }

        // Only an id longer than 8 digits that starts with 20 yields a result, its first 8 digits
        // dropped: the example above returns 77, anything else an empty string.
        if ( id.length() > 8 && id.startsWith("20")) {
        	return id.substring(8, id.length());
        }
        return "";
    }
}
