/*
 * WebView client for the article page. It refuses pages with certificate errors and, once a page
 * finishes, passes the body's HTML to the script object favitem.
 */
package com.meldarex.gamenews.ui.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebArticleWebViewClient extends WebViewClient {
	
	final WebArticleFragment fragment;

	WebArticleWebViewClient(WebArticleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancelling stops the load instead of proceeding past the certificate error.
		handler.cancel();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.loadUrl("javascript:window.favitem.show(document.body.innerHTML);");
		super.onPageFinished(view, url);
	}
}
