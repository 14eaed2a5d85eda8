/*
 * Delivers a failure from building a class-typed Volley request to the request's onError callback.
 * It wraps the exception in a VolleyError and passes the request's current data, message, result
 * code and page info.
 */
package com.meldarex.android.common.http.deprecated;

import com.android.volley.VolleyError;

final class ClassErrorRunnable implements Runnable {
    final JoymeRequest request;
    final Exception exception;

    ClassErrorRunnable(final JoymeRequest request,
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
