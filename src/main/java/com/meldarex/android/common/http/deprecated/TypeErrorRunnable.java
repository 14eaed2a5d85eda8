/*
 * Delivers a failure from building a type-based Volley request to the request's onError callback.
 * It wraps the exception in a VolleyError and passes the request's current data, message, result
 * code and page info.
 */
package com.meldarex.android.common.http.deprecated;

import com.android.volley.VolleyError;

final class TypeErrorRunnable implements Runnable {
    final JoymeRequest request;
    final Exception exception;

    TypeErrorRunnable(final JoymeRequest request,
                      final Exception exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public final void run() {
        request.onError(new VolleyError(exception),
                request.data, request.message, request.resultCode, request.pageInfo);
    }
}
