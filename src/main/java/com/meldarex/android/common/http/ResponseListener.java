package com.meldarex.android.common.http;

import com.meldarex.android.common.http.exception.RequestError;

/**
 * Receives the outcome of a request: a cached body, the parsed object, an error or the raw body.
 */
public interface ResponseListener {
    void onCacheResponse(String data);

    /**
     * obj is the handler's result typed as Object; receivers cast it to what they expect.
     */
    void onHandlerComplete(ResponseHandler handler, Object obj);

    void onError(RequestError error);

    void onResponse(String data);
}
