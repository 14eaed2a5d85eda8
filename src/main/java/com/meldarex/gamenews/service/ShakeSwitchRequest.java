/*
 * Stores the shake on/off value from a ShakeSwitchInfo response as the "shake_switch" app
 * property. Each of the five callbacks hands its response to bindData, so the kind of outcome does
 * not matter; only whether a response object arrived does.
 */
package com.meldarex.gamenews.service;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.bean.ShakeSwitchInfo;

final class ShakeSwitchRequest extends JoymeRequest<ShakeSwitchInfo> {

    final ShakeService service;

    ShakeSwitchRequest(ShakeService service) {
        this.service = service;
    }

    private void bindData(ShakeSwitchInfo shakeSwitchInfo) {
        // A null response keeps whatever switch value was stored earlier.
        if (shakeSwitchInfo != null) {
            JoymeApp.getContext().setProperty("shake_switch", shakeSwitchInfo.getShakeOpen());
        }
    }

    @Override
    public final void onResponse(ShakeSwitchInfo response, String msg, int resultCode, PageInfo pageInfo) {
        bindData(response);
    }

    @Override
    public final void onError(VolleyError error, ShakeSwitchInfo response, String msg, int resultCode, PageInfo pageInfo) {
        bindData(response);
    }

    @Override
    public final void onTimeout(ShakeSwitchInfo response, String msg, int resultCode,
                                PageInfo pageInfo) {
        bindData(response);
    }

    @Override
    public final void onServerError(ShakeSwitchInfo response, String msg, int resultCode,
                                    PageInfo pageInfo) {
        bindData(response);
    }

    @Override
    public final void onNetworkError(ShakeSwitchInfo response, String msg, int resultCode,
                                     PageInfo pageInfo) {
        bindData(response);
    }
}
