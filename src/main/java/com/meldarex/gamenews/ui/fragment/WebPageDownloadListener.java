/*
 * Hands any download the WebView starts to UIUtils.intentAction with its URL; the user agent,
 * content disposition, mime type and length are not used.
 */
package com.meldarex.gamenews.ui.fragment;

import android.webkit.DownloadListener;

import com.meldarex.gamenews.utils.UIUtils;

final class WebPageDownloadListener implements DownloadListener {
    final WebPageFragment fragment;
    WebPageDownloadListener(WebPageFragment webpagefragment) {
        fragment = webpagefragment;
    }
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        UIUtils.intentAction(fragment.getActivity(), url);
    }
}
