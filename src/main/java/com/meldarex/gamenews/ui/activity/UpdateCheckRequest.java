/*
 * Answers the home screen's version request. Any response, whatever it holds, starts
 * UmengUpdate.update with 1 for the activity. Timeouts, server errors, network errors and other
 * errors are all dropped, so a failed check stays silent.
 */
package com.meldarex.gamenews.ui.activity;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.bean.UpdateAppInfo;
import com.meldarex.gamenews.utils.UmengUpdate;

/**
 * The home screen's silent version check; its answer starts the update service's check.
 */
final class UpdateCheckRequest extends JoymeRequest<UpdateAppInfo> {

    final PictorialActivity activity;

    UpdateCheckRequest(PictorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(UpdateAppInfo response, String msg, int resultCode, PageInfo pageInfo) {
        // The response body is not read; only its arrival matters.
        UmengUpdate.update(activity, 1);
    }

    @Override
    public final void onTimeout(UpdateAppInfo response, String msg, int resultCode, PageInfo pageInfo) {
    }

    @Override
    public final void onServerError(UpdateAppInfo response, String msg, int resultCode, PageInfo pageInfo) {
    }

    @Override
    public final void onNetworkError(UpdateAppInfo response, String msg, int resultCode, PageInfo pageInfo) {
    }

    @Override
    public final void onError(VolleyError error, UpdateAppInfo response, String msg, int resultCode, PageInfo pageInfo) {
    }
}
