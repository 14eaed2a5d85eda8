/*
 * Share-result listener for ShareActivity that reports the outcome in toasts with a duration of
 * 2000. Cancel and error keep the activity open; completion shows success and finishes it.
 */
package com.meldarex.gamenews.ui.activity;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareUiListener implements IUiListener {
    final ShareActivity activity;

    ShareUiListener(ShareActivity activity) {
        this.activity = activity;
    }

    public final void onCancel() {
        ToastUtil.show(this.activity, this.activity.getString(R.string.share_canceled), 2000);
    }

    public final void onComplete(Object response) {
        ToastUtil.show(this.activity, this.activity.getString(R.string.share_success), 2000);
        this.activity.finish();
    }

    public final void onError(UiError error) {
        // When an error detail is given, it is appended after a colon to the failure text;
        // otherwise the plain failure text is shown.
        if (error.errorDetail == null) {
            ToastUtil.show(this.activity, this.activity.getString(R.string.share_failed), 2000);
        } else {
            ToastUtil.show(this.activity, this.activity.getString(R.string.share_failed) + ":" + error.errorDetail, 2000);
        }
    }
}
