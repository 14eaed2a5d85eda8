/*
 * Tells the web view, per URL, whether the page gets the app's default parameters and whether
 * canStore allows it: both answers depend on the URL's host being an entry of allowedDomains or a
 * subdomain of one. extractDomain takes the host from java.net.URI, with a regex as fallback, and
 * matchesDomain compares case-insensitively.
 */
package com.meldarex.gamenews.ui.widget;

import com.meldarex.android.common.webview.JWebViewConfigProvider;
import com.meldarex.gamenews.app.JoymeApp;

import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewConfigProviderImpl implements JWebViewConfigProvider {

    private String[] allowedDomains = new String[]{
            "portal.example",
            "portal.alpha.example",
            "portal.dev.example",
            "portal.beta.example",
            "studio.example",
            "studio.alpha.example",
            "studio.dev.example"};

    @Override
    public Map<String, String> getDefaultParams(String url) {
        String domain = WebViewConfigProviderImpl.extractDomain(url);

        // Stays null for any host outside the list.
        Map<String, String> retParams = null;

        for (String oneDomain : allowedDomains) {
            if (matchesDomain(domain, oneDomain)) {
                retParams = JoymeApp.getContext().getDefaultParams();
                break;
            }
        }

        return retParams;
    }

    @Override
    public boolean canStore(String url) {
        boolean canStore = false;

        String domain = WebViewConfigProviderImpl.extractDomain(url);

        for (String oneDomain : allowedDomains) {
            if (matchesDomain(domain, oneDomain)) {
                canStore = true;
                break;
            }
        }


        return canStore;
    }

    private static boolean matchesDomain(String domain, String allowed) {
        String host = domain.toLowerCase(Locale.ROOT);
        String base = allowed.toLowerCase(Locale.ROOT);
        // Example: "news.portal.example" matches through the suffix ".portal.example", and
        // "PORTAL.example" matches after lowercasing, but "xportal.example" does not, because the
        // dot is required.
        return host.equals(base) || host.endsWith("." + base);
    }

    private static String extractDomain(String url) {
        String domain = "";
        // Null or blank URLs skip parsing and give an empty domain.
        if (url != null && !url.trim().equals("")) {
            try {
                // The URL is trimmed first; getHost returns null for a scheme-less string such as
                // "portal.example/news", which then reaches the regex.
                String host = new URI(url.trim()).getHost();
                if (host != null) {
                    return host;
                }
            } catch (Exception e) {
                // fall through to pattern matching
            }
            // Used when URI parsing fails or finds no host; takes the dotted run of word characters
            // that starts the authority, after any scheme and user info, and ends at a port, path,
            // query or fragment.
            Pattern p = Pattern.compile("^(?:[\\w+.-]+:)?(?://)?(?:[^/?#\\\\]*@)?(((\\w)+\\.)+\\w+)(?=[:/?#\\\\]|$)");
            Matcher m = p.matcher(url);
            if (m.find()) {
                domain = m.group(1);
            }

            return domain;
        }

        return domain;
    }
}
