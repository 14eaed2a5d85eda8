/*
 * Request callback for ShakeActivity whose five result methods each pass the raw response to one
 * helper, which saves it as the app property "shake_desc".
 */
package com.meldarex.gamenews.ui.activity;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.PageInfo;

/**
 * Every outcome, success or failure, goes through bindData, so any non-empty response text is
 * stored.
 */
final class ShakeRequest extends JoymeRequest {
    final ShakeActivity activity;

    ShakeRequest(ShakeActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty text is skipped, so a blank reply leaves the previously stored description in place.
     * Each callback casts the response to String, and a response of any other type would throw
     * ClassCastException.
     */
    private void bindData(String desc) {
        if (!StringUtils.isEmpty(desc))
            JoymeApp.getContext().setProperty("shake_desc", desc);
    }

    public void onError(VolleyError error, Object response, String code, int status, PageInfo pageInfo) {
        bindData((String) response);
    }

    public void onNetworkError(Object response, String code, int status, PageInfo pageInfo) {
        bindData((String) response);
    }

    public void onResponse(Object response, String code, int status, PageInfo pageInfo) {
        bindData((String) response);
    }

    public void onServerError(Object response, String code, int status, PageInfo pageInfo) {
        bindData((String) response);
    }

    public void onTimeout(Object response, String code, int status, PageInfo pageInfo) {
        bindData((String) response);
    }
}
