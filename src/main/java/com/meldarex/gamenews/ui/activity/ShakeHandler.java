/*
 * Handler for ShakeActivity that switches the activity to its SHAKE_ING fragment when it receives
 * a SHAKE_SHAKE message; it ignores every other message code.
 */
package com.meldarex.gamenews.ui.activity;

import android.os.Handler;
import android.os.Message;

final class ShakeHandler extends Handler {

    final ShakeActivity activity;

    ShakeHandler(ShakeActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case ShakeActivity.SHAKE_SHAKE:
                activity.showFragment(ShakeActivity.SHAKE_ING);
                break;
        }
    }
}
