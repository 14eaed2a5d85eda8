/*
 * Shows the loading dialog while page progress is below 100 and dismisses it at 100; showDialog is
 * called again on every progress step below 100.
 */
package com.meldarex.gamenews.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meldarex.gamenews.app.ProgressDialog;

final class OauthWebChromeClient extends WebChromeClient {
    
    final OauthActivity activity;
    
    OauthWebChromeClient(OauthActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        if (progress < 100) {
            ProgressDialog.showDialog(activity, "加载中...", false);
        } else {
            ProgressDialog.dismiss(activity);
        }
    };
    
}
