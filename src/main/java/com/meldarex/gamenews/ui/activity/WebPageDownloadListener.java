/*
 * Does not download inside the web view. Any download link is handed to UIUtils.intentAction with
 * the activity, and the user agent, MIME type and size are ignored.
 */
package com.meldarex.gamenews.ui.activity;

import android.webkit.DownloadListener;

import com.meldarex.gamenews.utils.UIUtils;

final class WebPageDownloadListener implements DownloadListener {
    final WebPageActivity activity;

    WebPageDownloadListener(WebPageActivity activity) {
        this.activity = activity;
    }

    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        UIUtils.intentAction(this.activity, url);
    }
}
