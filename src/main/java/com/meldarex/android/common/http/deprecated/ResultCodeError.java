/*
 * A VolleyError that carries a server result code other than 1. handleResponse throws it, and
 * onErrorResponse routes it to the data_error toast and onError.
 */
package com.meldarex.android.common.http.deprecated;

import com.android.volley.VolleyError;

final class ResultCodeError extends VolleyError {
    private int resultCode = 0;

    ResultCodeError(int resultCode) {
        this.resultCode = resultCode;
    }

    final int getResultCode() {
        return resultCode;
    }
}
