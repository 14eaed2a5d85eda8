/*
 * Handles web view events for WebPageActivity. It keeps link navigation inside the view and shows
 * the error page and top bar when a load fails. At the start and finish of each page it updates
 * the loading flag, the refresh/stop icon, the title, and the back and forward buttons.
 */
package com.meldarex.gamenews.ui.activity;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldarex.gamenews.R;

final class WebPageViewClient extends WebViewClient {
    final WebPageActivity activity;

    WebPageViewClient(WebPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the link in this same view; returning true keeps the WebView from loading it a second
     * time.
     */
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }

    public final void onReceivedError(WebView webView, int errorCode, String errorMsg, String url) {
        // Cancels a pending message 2, so an earlier back press cannot remove the error page that
        // is being added now.
        if (activity.handler != null)
            activity.handler.removeMessages(2);
        activity.getTopBar().showAction(false);
        activity.getTopBar().show();
        // The cast requires rootLayout's layout params to be FrameLayout params. The same params
        // object is then used when adding the error page.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.rootLayout.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        activity.errorPage.reset();
        // The page is added only when it is not already the last child, so repeated errors do not
        // add it twice.
        boolean isErrorPageAdded = activity.errorPage.equals(activity.rootLayout.getChildAt(activity.rootLayout.getChildCount() - 1));
        if (!isErrorPageAdded) {
            activity.rootLayout.addView(activity.errorPage, activity.rootLayout.getChildCount(), layoutParams);
        }
    }


    public final void onPageStarted(WebView webView, String url, Bitmap icon) {
        super.onPageStarted(webView, url, icon);
        activity.loading = true;
        activity.refreshButton.setImageResource(R.drawable.ic_web_stop);
    }

    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        activity.loading = false;
        activity.getTopBar().showAction(true);
        activity.refreshButton.setImageResource(R.drawable.web_refresh_icon);
        String title = activity.webView.getTitle();
        // This browser-supplied page-not-found title is replaced with the app's own string.
        if ("找不到网页".equals(title)) {
            title = activity.getString(R.string.web_not_found);
        }
        activity.titleView.setText(title);
        activity.getTopBar().setTitle(title);
        // The history buttons are set after each page finishes, so they follow the web view's back
        // and forward state.
        if (activity.webView.canGoBack()) {
            activity.backButton.setEnabled(true);
        } else {
            activity.backButton.setEnabled(false);
        }
        if (activity.webView.canGoForward()) {
            activity.forwardButton.setEnabled(true);
        } else {
            activity.forwardButton.setEnabled(false);
        }
    }
}
