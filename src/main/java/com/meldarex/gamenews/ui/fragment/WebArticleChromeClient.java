/*
 * Chrome client for the web article fragment. Progress updates are received and dropped, and the
 * other chrome callbacks keep their defaults.
 */
package com.meldarex.gamenews.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebArticleChromeClient extends WebChromeClient {
	
	final WebArticleFragment fragment;

	WebArticleChromeClient(WebArticleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}
}
