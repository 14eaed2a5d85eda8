/*
 * Mirrors WebView load progress in the fragment's progress bar. At 0 and 100 it hides the bar and
 * calls errorPage.onRefreshComplete; any value in between shows the bar at that progress.
 */
package com.meldarex.gamenews.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meldarex.gamenews.utils.ViewUtils;

final class WebPageChromeClient extends WebChromeClient {
    final WebPageFragment fragment;
    WebPageChromeClient(WebPageFragment webpagefragment) {
        fragment = webpagefragment;
    }
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 0 || newProgress == 100) {
            ViewUtils.setGone(fragment.progressBar, true);
            if (fragment.errorPage != null) {
                fragment.errorPage.onRefreshComplete();
            }
        } else {
            ViewUtils.setGone(fragment.progressBar, false);
            fragment.progressBar.setProgress(newProgress);
        }
    }
}
