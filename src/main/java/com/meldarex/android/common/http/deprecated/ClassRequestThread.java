/*
 * Runs the cache-first path for class-typed requests on a background thread. It reads the cached
 * response for the request's URL and caller params, and parses it into request.data with Gson.
 * When that yields data, it posts a ClassResponseRunnable to the main thread. Otherwise it queues
 * a network request with the same class, method and URL.
 */
package com.meldarex.android.common.http.deprecated;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * class方式的线程查询请求。
 */
final class ClassRequestThread extends Thread {
    final JoymeRequest request;
    final Class dataClass;
    final int requestMode;
    final String url;

    ClassRequestThread(final JoymeRequest request,
                       final Class dataClass,
                       final int requestMode,
                       final String url) {
        this.request = request;
        this.dataClass = dataClass;
        this.requestMode = requestMode;
        this.url = url;
    }

    @Override
    public final void run() {

        // An empty URL skips the cache. data stays null, as reset left it, so the network path
        // runs.
        if (!TextUtils.isEmpty(request.url)) {
            JoymeRequest.Cache cache = new JoymeRequest.Cache(request.resolveCacheTime());
            // The key uses the caller's params, not the merged default params, so it matches the
            // key that cacheResponse writes.
            String urlWithParams = JoymeRequest.buildUrl(request.url, request.params);
            byte[] bytes = cache.get(urlWithParams);

            if (bytes != null) {
                String cacheString = null;
                try {
                    cacheString = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(cacheString)) {
                    try {
                        // The cache holds the full response envelope, so detached requests run it
                        // through handleResponse again. That sets message, resultCode and
                        // pageInfo, and may write the cache again.
                        if (request.dataDetached) {
                            cacheString = request.handleResponse(cacheString);
                        }

                        // The parse target is dataType whenever one is set on this instance;
                        // otherwise dataClass is used.
                        if (request.dataType == null) {
                            request.data = new Gson().fromJson(cacheString, request.dataClass);
                        } else {
                            request.data = new Gson().fromJson(cacheString, request.dataType);
                        }

                    } catch (JSONException e) {
                        // A parse failure is only printed. data stays null, so the network request
                        // below is made instead.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }

        // Non-null data means the cache hit, and the callback is posted to the main thread rather
        // than run here.
        if (request.data != null) {
            JoymeRequest.post(new ClassResponseRunnable(this));

        } else {
            request.enqueueClassRequest(dataClass, requestMode, url);
        }
    }
}
