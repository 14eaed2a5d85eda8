/*
 * A Volley Gson request tied to an owning JoymeRequest. Responses are decoded with the header
 * charset. They are then either unwrapped and cached through the owner's handleResponse, or cached
 * raw, before GsonRequest.parseData turns them into the result. On a network error it first tries
 * to fill the owner's data from the file cache, so the error callbacks receive cached data. A
 * failing result code becomes a ResultCodeError response, and any other parsing failure becomes a
 * ParseError.
 */
package com.meldarex.android.common.http.deprecated;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;

import android.text.TextUtils;
import com.meldarex.gamenews.app.GsonRequest;

final class JoymeGsonRequest extends GsonRequest {
    final JoymeRequest request;


    /**
     * Type-based constructor without a params map; the enqueue methods use it for GET, with the
     * params already appended to the URL.
     */
    JoymeGsonRequest(JoymeRequest request, final Type type, final int method, final String url,
                     final Listener res, final ErrorListener rej) {
        super(type, method, url, res, rej);
        this.request = request;
    }


    /**
     * Type-based constructor that passes the merged params map to GsonRequest; the enqueue methods
     * use it for POST.
     */
    JoymeGsonRequest(JoymeRequest request, final Type type, final int method, final String url,
                     final Listener res, final ErrorListener rej, Map p) {
        super(type, method, url, res, rej, p);
        this.request = request;
    }


    /**
     * Class-based counterpart of the constructor without params, used for GET.
     */
    public JoymeGsonRequest(JoymeRequest request, Class dataClass, int method, String url, Listener res, ErrorListener rej) {
        super(dataClass, method, url, res, rej);
        this.request = request;
    }

    /**
     * Class-based counterpart with the params map, used for POST.
     */
    JoymeGsonRequest(JoymeRequest request, Class dataClass, int method, String url, Listener res, ErrorListener rej, Map p) {
        super(dataClass, method, url, res, rej, p);
        this.request = request;
    }


    /**
     * Loads cached data into request.data before the error is delivered, so onErrorResponse passes
     * it to onTimeout, onServerError or the other callbacks. The original error is returned
     * unchanged.
     */
    @Override
    protected final VolleyError parseNetworkError(VolleyError volleyError) {
        /** 当连接错误时，从缓存中读取数据 */
        if (!TextUtils.isEmpty(request.url)) {
            JoymeRequest.Cache cache = new JoymeRequest.Cache(request.resolveCacheTime());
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
                        if (request.dataDetached) {
                            cacheString = request.handleResponse(cacheString);
                        }

                        if (request.dataType == null) {
                            request.data = new Gson().fromJson(cacheString, request.dataClass);
                        } else {
                            request.data = new Gson().fromJson(cacheString, request.dataType);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected final Response parseNetworkResponse(final NetworkResponse response) {
        Response result = null;
        try {
            // The body is decoded with the charset taken from the response headers.
            String string = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // In detached mode handleResponse caches only after rs equals 1, so failed responses
            // are never stored. Otherwise the raw body is cached here.
            if (request.dataDetached) {
                string = request.handleResponse(string);

            } else {
                if (request.cacheEnabled) {
                    request.cacheResponse(string);
                }
            }
            result = parseData(string, response);

        } catch (ResultCodeError e) {
            // It is rewrapped with just the code but keeps its type, so onErrorResponse takes its
            // data-error branch.
            result = Response.error(new ResultCodeError(e.getResultCode()));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));

        } catch (JSONException e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));

        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception ends as a ParseError, which onErrorResponse routes to onError.
            result = Response.error(new ParseError(e));

        }
        return result;
    }


}
