/*
 * Passes any download started in the article's WebView to UIUtils.intentAction with the activity
 * and the URL. The user agent, content disposition, mime type and size are ignored.
 */
package com.meldarex.gamenews.ui.fragment;

import android.webkit.DownloadListener;

import com.meldarex.gamenews.utils.UIUtils;

final class WebArticleDownloadListener implements DownloadListener {
	
	final WebArticleFragment fragment;

	WebArticleDownloadListener(WebArticleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		UIUtils.intentAction(fragment.getActivity(), url);
	}
}
