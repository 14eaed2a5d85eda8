package com.meldarex.android.common.http.utils;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds request parameter strings.
 */
public class URLBuilder {

    /**
     * The params as "k=v&k2=v2" with URL-encoded values, the value of the JParam header a web page
     * is loaded with.
     */
    public static String buildCookieParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Pairs come out in the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A separator goes before every pair but the first; an empty map gives "".
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Only values are encoded, keys go in as given; the one-argument encode uses the
            // platform's default charset.
            builder.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue()));
        }
        return builder.toString();
    }
}
