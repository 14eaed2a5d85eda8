/*
 * Runs WebPageActivity's delayed steps: what 1 ends the error page's refresh and what 2 removes
 * the error page. Other codes are ignored.
 */
package com.meldarex.gamenews.ui.activity;

import android.os.Handler;
import android.os.Message;

final class WebPageHandler extends Handler {
    final WebPageActivity activity;

    WebPageHandler(WebPageActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.completeErrorRefresh();
                break;
            case 2:
                activity.hideErrorPage();
                break;
        }
    }
}
