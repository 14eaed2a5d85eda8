/*
 * Checked exception with just a message, delivered to ResponseListener.onError.
 */
package com.meldarex.android.common.http.exception;

/**
 * A failed request.
 */
public class RequestError extends Exception {
    public RequestError(String message) {
        super(message);
    }
}
