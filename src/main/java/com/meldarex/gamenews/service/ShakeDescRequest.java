/*
 * Request callback that stores a shake description string as the "shake_desc" app property. All
 * five outcomes (success, general error, timeout, server error and network error) pass whatever
 * response they carry to bindData. As a result, a non-empty body is saved even when the request is
 * reported as failed.
 */
package com.meldarex.gamenews.service;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.PageInfo;

final class ShakeDescRequest extends JoymeRequest<String> {

    final ShakeService service;

    ShakeDescRequest(ShakeService service) {
        this.service = service;
    }

    private void bindData(String shakeDesc) {
        // An empty response leaves the previously stored "shake_desc" value in place rather than
        // overwriting it.
        if (!StringUtils.isEmpty(shakeDesc)) {
            JoymeApp.getContext().setProperty("shake_desc", shakeDesc);
        }
    }

    @Override
    public final void onResponse(String response, String msg, int resultCode, PageInfo pageInfo) {
        bindData(response);
    }

    @Override
    public final void onError(VolleyError error, String response, String msg, int resultCode, PageInfo pageInfo) {
        bindData(response);
    }

    @Override
    public final void onTimeout(String response, String msg, int resultCode, PageInfo pageInfo) {
        bindData(response);
    }

    @Override
    public final void onServerError(String response, String msg, int resultCode,
                                    PageInfo pageInfo) {
        bindData(response);
    }

    @Override
    public final void onNetworkError(String response, String msg, int resultCode,
                                     PageInfo pageInfo) {
        bindData(response);
    }
}
