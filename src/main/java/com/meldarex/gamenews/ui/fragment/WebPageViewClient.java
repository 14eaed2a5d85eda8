/*
 * WebViewClient for WebPageFragment that keeps the fragment's loading flag, refresh button, title
 * and navigation buttons in step with the page. shouldOverrideUrlLoading calls fragment.loadPage
 * and returns false, so the WebView still loads the URL itself. onPageStarted marks loading and
 * shows the stop icon; onPageFinished clears the flag, restores the refresh icon, sets the title
 * and enables back and forward from the history.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldarex.gamenews.R;

final class WebPageViewClient extends WebViewClient {
    final WebPageFragment fragment;

    WebPageViewClient(WebPageFragment webpagefragment) {

        fragment = webpagefragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        fragment.loadPage(view, url);
        return false;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (fragment.handler != null) {
            // Removing a pending message 2 keeps a queued hideErrorPage from hiding the error page
            // that is about to be shown.
            fragment.handler.removeMessages(2);
        }
        fragment.actionListener.isShowAction(false);
        fragment.showErrorPage();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.loading = true;
        fragment.refreshButton.setImageResource(R.drawable.ic_web_stop);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.titleView != null && fragment.webView != null) {
            fragment.titleView.setText(fragment.webView.getTitle());
        }
        fragment.loading = false;
        fragment.actionListener.isShowAction(true);
        fragment.refreshButton.setImageResource(R.drawable.web_refresh_icon);
        if (fragment.webView.canGoBack()) {
            fragment.goBackButton.setEnabled(true);
        } else {
            fragment.goBackButton.setEnabled(false);
        }
        if (fragment.webView.canGoForward()) {
            fragment.goForwardButton.setEnabled(true);
        } else{
            fragment.goForwardButton.setEnabled(false);
        }
    }
}
