/*
 * JoymeRequest callback for the left menu that passes the returned data string to
 * fragment.bindData on every outcome (success, error, timeout, server error and network error), so
 * bindData alone decides how to treat a missing or error payload.
 */
package com.meldarex.gamenews.ui.fragment;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.PageInfo;

final class LeftMenuRequest extends JoymeRequest<String> {
    final LeftMenuFragment fragment;

    LeftMenuRequest(LeftMenuFragment leftmenufragment) {
        fragment = leftmenufragment;
    }
    @Override
    public final void onResponse(String data, String extra, int code, PageInfo pageinfo) {
        fragment.bindData(data);
    }

    @Override
    public final void onError(VolleyError volleyerror, String data, String extra, int code, PageInfo pageinfo) {
        // Failures are not told apart here, and the VolleyError itself is dropped.
        fragment.bindData(data);
    }

    @Override
    public final void onTimeout(String data, String extra, int code, PageInfo pageinfo) {
        fragment.bindData(data);
    }

    @Override
    public final void onServerError(String data, String extra, int code, PageInfo pageinfo) {
        fragment.bindData(data);
    }

    @Override
    public final void onNetworkError(String data, String extra, int code, PageInfo pageinfo) {
        fragment.bindData(data);
    }
}
