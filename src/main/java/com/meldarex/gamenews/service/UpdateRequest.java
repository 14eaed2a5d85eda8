/*
 * Turns the version-check outcome into UpdateManager messages: a response goes to checkVersion,
 * while each failure posts a literal code to the manager's handler. General and server errors post
 * 3, the check-error dialog. Timeouts and network errors post 5, the no-network toast.
 */
package com.meldarex.gamenews.service;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.bean.UpdateAppInfo;

final class UpdateRequest extends JoymeRequest<UpdateAppInfo> {

    final UpdateManager manager;

    UpdateRequest(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResponse(UpdateAppInfo response, String msg, int resultCode, PageInfo pageInfo) {
        // checkVersion handles a null response itself by posting code 3.
        UpdateManager.checkVersion(manager, response);
    }

    @Override
    public final void onError(VolleyError error, UpdateAppInfo response, String msg, int resultCode, PageInfo pageInfo) {
        // The literal 3 must stay equal to UpdateManager's msgError, which UpdateHandler maps to
        // the error dialog.
        manager.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onTimeout(UpdateAppInfo response, String msg, int resultCode,
                                PageInfo pageInfo) {
        // Timeouts reuse code 5, so they look like having no network and show only a toast, and
        // only on manual checks.
        manager.handler.sendEmptyMessage(5);
    }

    @Override
    public final void onServerError(UpdateAppInfo response, String msg, int resultCode,
                                    PageInfo pageInfo) {
        manager.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onNetworkError(UpdateAppInfo response, String msg, int resultCode,
                                     PageInfo pageInfo) {
        manager.handler.sendEmptyMessage(5);
    }
}
