/*
 * Handler for WebPageFragment: message 1 calls stopRefreshing and message 2 calls hideErrorPage.
 * WebPageViewClient removes a pending message 2 when a load fails, so the error page stays shown.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class WebPageHandler extends Handler {
    final WebPageFragment fragment;
    WebPageHandler(WebPageFragment webpagefragment) {
        fragment = webpagefragment;
    }
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                fragment.stopRefreshing();
                break;
            case 2:
                fragment.hideErrorPage();
                break;
        }
    }
}
