/*
 * Runs the cache-first path for type-based requests on a background thread. It reads the cached
 * response for the request's URL and caller params, and parses it into request.data with Gson.
 * When that yields data, it posts a TypeResponseRunnable to the main thread. Otherwise it queues a
 * network request with the same type, method and URL.
 */
package com.meldarex.android.common.http.deprecated;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * type方式的线程查询请求，先读取缓存，没有缓存数据时再发起网络请求
 */
final class TypeRequestThread extends Thread {
    final JoymeRequest request;
    final Type dataType;
    final int requestMode;
    final String url;

    TypeRequestThread(final JoymeRequest request,
                      final Type dataType,
                      final int requestMode,
                      final String url) {
        this.request = request;
        this.dataType = dataType;
        this.requestMode = requestMode;
        this.url = url;
    }

    @Override
    public final void run() {
        // An empty URL skips the cache. data stays null, as reset left it, so the network path
        // runs.
        if (!TextUtils.isEmpty(request.url)) {
            JoymeRequest.Cache cache = new JoymeRequest.Cache(request.resolveCacheTime());
            // The key uses the caller's params, not mergedParams, matching the key that
            // cacheResponse writes.
            byte[] bytes = cache.get(JoymeRequest.buildUrl(request.url, request.params));
            if (bytes != null) {
                String cacheString = null;
                try {
                    cacheString = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(cacheString)) {
                    try {
                        // The cache holds the full envelope, so detached requests unwrap it again
                        // through handleResponse. That refreshes message, resultCode and pageInfo,
                        // and may write the cache again.
                        if (request.dataDetached) {
                            cacheString = request.handleResponse(cacheString);
                        }

                        // dataType was set by the dispatch call, so this branch normally parses
                        // into the requested type.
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
        // Non-null data means the cache hit, and the callback is posted to the main thread instead
        // of running here.
        if (request.data != null) {
            JoymeRequest.post(new TypeResponseRunnable(this));
        } else {
            request.enqueueTypeRequest(dataType, requestMode, url);
        }
    }
}
