package com.meldarex.gamenews.utils;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Binds an account: the binding page's callback is posted to the server, and its answer reaches
 * the listener on the worker thread.
 */
public class BindUtils {

    final BindListener bindListener;

    public BindUtils(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    void getHttpRequestThread(HttpUriRequest request, Class responseType) {
        // Each call starts a new thread. The listener runs on it, so UI changes must be posted to
        // the main thread.
        new HttpRequestThread(this, request, responseType).start();
    }

    public interface BindListener {
        void completed(Object result);

        void failed(String message);
    }
}
