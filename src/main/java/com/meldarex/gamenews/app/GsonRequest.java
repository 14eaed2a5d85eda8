/*
 * A Volley request that turns the response body into T with Gson, given either a Class or a
 * reflective Type for generic targets. Every constructor applies a 5-second timeout with Volley's
 * default retry count and backoff, and turns response caching off. For POST, a stored parameter
 * map becomes the form body. The raw bytes are decoded with the charset from the response headers.
 * parseData then picks the Type path when a Type was given, or else the Class path, where String
 * is passed through without Gson.
 */
package com.meldarex.gamenews.app;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    private Listener<T> listener = null;
    /**
     * Set only by the Type constructors; when it is non-null it takes precedence over clazz in
     * parseData.
     */
    private Type type;
    private Class<T> clazz;
    private Map<String, String> params= null;


    public GsonRequest(Class<T> clazz, int method, String url,
                       Listener<T> listener, ErrorListener errorListener,
                       Map<String, String> params) {
        super(method, url, errorListener);
        setParams(params);

        this.listener = listener;
        this.clazz = clazz;

        // 设置超时跟重试次数
        setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // 默认不要开启缓存
        setShouldCache(false);
    }


    public GsonRequest(Type type, int method, String url,
                       Listener<T> listener, ErrorListener errorListener,
                       Map<String, String> params) {
        // Only this constructor trims the URL; a null URL is passed through unchanged.
        super(method, url == null ? url : url.trim(), errorListener);
        setParams(params);

        this.listener = listener;
        this.type = type;

        // 设置超时跟重试次数
        setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // 默认不要开启缓存
        setShouldCache(false);
    }

    public GsonRequest(Class<T> clazz, int method, String url,
                       Listener<T> listener, ErrorListener errorListener) {
        // Delegates with null params, so a POST built this way sends no form parameters.
        this(clazz, method, url, listener, errorListener, null);
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public GsonRequest(Type type, int method, String url,
                       Listener<T> listener, ErrorListener errorListener) {
        this(type, method, url, listener, errorListener, null);
    }

    @Override
    protected  Map<String, String> getParams() throws AuthFailureError {
        // The stored map is used only for POST; other methods keep Volley's own default
        // parameters.
        return (this.getMethod() == Request.Method.POST) ? params : super.getParams();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the raw bytes using the charset named in the response headers.
            String data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return parseData(data, response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Only an unsupported charset is turned into a ParseError here. Exceptions thrown by
            // Gson inside parseData are not caught in this method.
            return Response.error(new ParseError(e));
        }

    }

    protected Response<T> parseData(String json, NetworkResponse response){
        if(type == null) {
            // For String targets the body is returned untouched, so a body of {"a":1} arrives as
            // that exact text. Other classes are parsed with a new Gson instance each time.
            return clazz == String.class ? Response.success((T) json, HttpHeaderParser.parseCacheHeaders(response)) :
                    Response.success(new Gson().fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));

        } else {
            // Parsing by Type keeps generic arguments, for example a list of a model class, which
            // a plain Class cannot express.
            return Response.success(new Gson().<T>fromJson(json, type) , HttpHeaderParser.parseCacheHeaders(response));
        }

    }

    @Override
    protected void deliverResponse(T t) {
        // With no listener, the parsed result is dropped.
        if(listener != null) {
            listener.onResponse(t);
        }
    }
}
