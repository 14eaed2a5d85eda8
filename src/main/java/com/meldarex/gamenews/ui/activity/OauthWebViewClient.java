/*
 * Drives the OAuth WebView. Pages under the activity's bindUrl load normally. Pages on the two
 * fixed host prefixes are hidden, and once they finish, their body HTML is passed to
 * window.handler.show, which is where OauthJsInterface receives it if it is registered under that
 * name. SSL errors cancel the load.
 */
package com.meldarex.gamenews.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OauthWebViewClient extends WebViewClient {
    
    final OauthActivity activity;
    
    OauthWebViewClient(OauthActivity a) {
        activity = a;
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // bindUrl is checked first, so a page under bindUrl stays visible and its HTML is not
        // read, even when it sits on one of the two hosts.
        if (url.startsWith(activity.bindUrl)) {
            super.onPageStarted(view, url, favicon);
        } else {
            if (url.startsWith("http://www.newsapp.example") || url.startsWith("http://api.newsapp.example")) {
                // Hidden so the raw result page is not shown while it is read.
                view.setVisibility(View.INVISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load instead of going on past the certificate error.
        handler.cancel();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (url.startsWith(activity.bindUrl)) {
            super.onPageFinished(view, url);
        } else {
            if (url.startsWith("http://www.newsapp.example") || url.startsWith("http://api.newsapp.example")) {
                if (activity.webView != null) {
                    activity.webView.setVisibility(View.INVISIBLE);
                }
                // Runs script in the page that hands document.body.innerHTML to the bridge object
                // named handler.
                view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
            }
            super.onPageFinished(view, url);
        }
    }
    
}
