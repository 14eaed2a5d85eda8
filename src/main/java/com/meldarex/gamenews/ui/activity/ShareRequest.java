/*
 * Turns each outcome of a share request into a toast on ShareActivity, each with a duration of
 * 1500. Success shows the success text and closes the activity. Network errors and timeouts show
 * the HTTP error text. Server errors show the share-failed text. An error callback picks its
 * message from the returned code.
 */
package com.meldarex.gamenews.ui.activity;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.Entity;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.utils.ToastUtil;

final class ShareRequest extends JoymeRequest<Entity> {
    final ShareActivity activity;

    ShareRequest(ShareActivity activity) {
        this.activity = activity;
    }

    public final void onError(VolleyError error, Entity entity, String code, int status, PageInfo pageInfo) {
        // Codes are compared ignoring case. "uno.err" goes to the activity's onUnoError instead of
        // a toast. Any unmatched code, null included, falls through to the generic failure text.
        if ("uno.err".equalsIgnoreCase(code)) {
            this.activity.onUnoError();
        } else if ("content.err".equalsIgnoreCase(code)) {
            ToastUtil.show(this.activity, this.activity.getString(R.string.share_content_error), 1500);
        } else if ("access.error".equalsIgnoreCase(code)) {
            ToastUtil.show(this.activity, this.activity.getString(R.string.share_access_error), 1500);
        } else {
            ToastUtil.show(this.activity, this.activity.getString(R.string.share_failed), 1500);
        }
    }

    public final void onNetworkError(Entity entity, String code, int status, PageInfo pageInfo) {
        ToastUtil.show(this.activity, R.string.http_error, 1500);
    }

    public final void onResponse(Entity entity, String code, int status, PageInfo pageInfo) {
        ToastUtil.show(this.activity, this.activity.getString(R.string.share_success), 1500);
        // This is the only path that finishes the activity; every failure path leaves it open.
        this.activity.finish();
    }

    public final void onServerError(Entity entity, String code, int status, PageInfo pageInfo) {
        ToastUtil.show(this.activity, this.activity.getString(R.string.share_failed), 1500);
    }

    public final void onTimeout(Entity entity, String code, int status, PageInfo pageInfo) {
        ToastUtil.show(this.activity, R.string.http_error, 1500);
    }
}
