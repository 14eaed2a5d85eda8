/*
 * Runs one JSON API call through a shared Volley queue, unwraps the server's envelope and hands
 * the parsed result to the subclass hooks. get and post clear the previous call's state, record
 * the URL and target Class or Type, then either start a cache-reading worker thread (when
 * fromCache is on) or build a JoymeGsonRequest and add it to the queue. detachData pulls msg, the
 * rs code and page info out of the envelope, writes the raw text to the disk Cache and returns the
 * inner "result" JSON; loadCache reads that text back later so error hooks can get stale data. The
 * fields msg, resultCode, mPageInfo and mCacheData are filled during a call and read by onResponse
 * and onErrorResponse, so one instance serves one call at a time.
 */
package com.meldarex.gamenews.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.utils.FileUtils;
import com.meldarex.gamenews.utils.TextUtils;
import com.meldarex.gamenews.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for one API call. Subclasses get the parsed result through onResponse(T, ...). On failure
 * they get mCacheData (filled only by loadCache) together with the last msg, rs code and page
 * info.
 */
public abstract class JoymeRequest<T> implements Response.ErrorListener, Response.Listener {
    /**
     * Set by detachData from the envelope's "msg" and "rs" fields and passed unchanged to every
     * callback.
     */
    String msg = null;
    int resultCode = 0;
    /**
     * When true, successful responses are written to disk by detachData; cached(false) turns this
     * off.
     */
    boolean mCached = true;
    /**
     * Chosen by fromCache(); makes request() go through a worker thread instead of queuing
     * directly.
     */
    private boolean mFromCache = false;
    private boolean mShowTips = true;
    private String mUrl = null;
    private Class<T> mClazz;
    private Type mType;

    /**
     * Only loadCache assigns this, so error hooks get null unless the cache was read during the
     * current call.
     */
    T mCacheData = null;

    PageInfo mPageInfo = null;

    /**
     * Never reassigned in this class, so URLs outside both lists use the lifetime -1, whose cache
     * directory clearExpires skips.
     */
    private long mExpires = -1;
    /**
     * 21,600,000 ms and 172,800,000 ms; both products fit in int before widening to long.
     */
    private final long SIX_HOUR = 1000 * 60 * 60 * 6;
    private final long FORTY_EIGHT_HOUR = 1000 * 60 * 60 * 48;
    private final String[] SIX_HOUR_EXPIRES_URL = {
            "http://api.newsportal.example/newsapp/client/newest/special/list", "http://api.newsfeed.example/newsapp/newsclient/home",
            "http://api.newsportal.example/newsapp/gameguide/recommend", "http://api.gamenews.example/gamenewsapp/client/moreapp",
            "http://article.newsapp.example/json/archivelist",
            "http://article.newsapp.example/appjson/archivelist",
            "http://article.newsapp.example/json/game", "http://article.newsapp.example/appjson/game"};
    private final String[] FORTY_EIGHT_HOUR_EXPIRES_URL = {"http://article.newsapp.example/json",
            "http://article.newsapp.example/appjson"};

    /**
     * The caller's own parameters without the defaults, used only to build cache keys, so the
     * default parameters never change a key; null until setParams is called, which makes the key
     * the bare URL.
     */
    private Map<String, String> cache_Params;

    /**
     * Picks the cache lifetime by substring match on mUrl, checking the six-hour list first. For
     * example ".../json/game/12" contains the six-hour entry ".../json/game" and also the 48-hour
     * prefix ".../json", and gets six hours because that loop runs first.
     */
    private long getExpires() {
        if (!TextUtils.isEmpty(mUrl)) {
            for (String str : SIX_HOUR_EXPIRES_URL) {
                if (mUrl.contains(str)) {
                    return SIX_HOUR;
                }
            }

            for (String str : FORTY_EIGHT_HOUR_EXPIRES_URL) {
                if (mUrl.contains(str)) {
                    return FORTY_EIGHT_HOUR;
                }
            }

            return mExpires;
        } else {
            return mExpires;
        }
    }

    /**
     * Default parameters come from the app context; setParams later rebuilds the map from scratch,
     * so whatever is added here is replaced.
     */
    public JoymeRequest(boolean addDefaultParams) {
        super();
        mParams = new HashMap<String, String>();

        if (addDefaultParams) {
            mParams.putAll(JoymeApp.getContext().getDefaultParams());
        }
    }

    public JoymeRequest() {
        this(true);
    }

    /**
     * One queue per process, created on first use with double-checked locking; volatile makes the
     * fully built queue visible to other threads.
     */
    private static volatile RequestQueue mRequestQueue;
    private Object mTag = null;

    public void setTag(Object o) {
        mTag = o;
    }

    public Object getTag() {
        return mTag;
    }

    public String getUrl() {
        return mUrl;
    }

    public JoymeRequest cached(boolean enable) {
        mCached = enable;
        return this;
    }

    public JoymeRequest fromCache(boolean enable) {
        mFromCache = enable;
        return this;
    }

    public JoymeRequest showTips(boolean enable) {
        mShowTips = enable;
        return this;
    }

    /**
     * Clears the previous call's outputs so a reused instance does not report old messages, codes
     * or cached data.
     */
    private void reset() {
        mCacheData = null;
        msg = null;
        resultCode = 0;
        mPageInfo = null;
    }

    public void get(Class<T> clazz, String url) {
        reset();
        request(clazz, Request.Method.GET, url);
    }

    public void get(Type type, String url) {
        reset();
        request(type, Request.Method.GET, url);
    }

    public void post(Type type, String url) {
        reset();
        request(type, Request.Method.POST, url);
    }

    public void post(Class<T> clazz, String url) {
        reset();
        request(clazz, Request.Method.POST, url);
    }

    /**
     * Defaults to true, so cached text is run through detachData before parsing.
     */
    boolean detchdata = true;
    private Map<String, String> mParams;

    public JoymeRequest setParams(Map<String, String> params) {
        return setParams(params, true);// default true
    }

    /**
     * The map is rebuilt on every call, so parameters from an earlier setParams are dropped;
     * caller entries are added last and override defaults with the same key.
     */
    public JoymeRequest setParams(Map<String, String> params, boolean addDefaultParams) {
        cache_Params = params;

        mParams = new HashMap<String, String>();

        if (addDefaultParams) {
            mParams.putAll(JoymeApp.getContext().getDefaultParams());
        }

        if (null != params) {
            mParams.putAll(params);
        }

        return this;
    }

    private void request(Class<T> clazz, int method, String url) {
        // mUrl and mClazz are set first because getExpires, detachData and loadCache all read
        // them.
        mUrl = url;
        mClazz = clazz;
        // Clearing mType keeps a previous Type-based call on this instance from switching parsing
        // to the Type path.
        mType = null;
        if (mFromCache) {
            new CachedClassRequestThread(this, clazz, method, url).start();
        } else {
            invokeRequest(clazz, method, url);
        }
    }

    /**
     * POST sends mParams as the body while GET appends them to the URL. If building the request
     * throws, the error is passed to JoymeApp.post and nothing is queued.
     */
    void invokeRequest(Class<T> clazz, int method, String url) {
        JoymeGsonRequest request = null;
        try {
            if (method == Request.Method.POST) {
                request = new JoymeGsonRequest(this, clazz, method, url, this, this, mParams);
            } else {
                url = buildUrlWithParams(url, mParams);

                request = new JoymeGsonRequest(this, clazz, method, url, this, this);
            }
        } catch (Exception e) {
            JoymeApp.post(new RequestErrorNotifier(this, e));
            return;
        }

        getRequestQueue().add(request);
    }

    private void request(Type type, int method, String url) {
        mUrl = url;
        // Once mType is non-null, loadCache and detachData treat the call as Type-based rather
        // than Class-based.
        mType = type;
        if (mFromCache) {
            new CachedTypeRequestThread(this, type, method, url).start();
        } else {
            invokeRequest(type, method, url);
        }
    }

    /**
     * Same as the Class version but parses into a generic Type; construction failures go through a
     * different error wrapper.
     */
    void invokeRequest(Type type, int method, String url) {
        JoymeGsonRequest request = null;
        try {
            if (method == Request.Method.POST) {
                request = new JoymeGsonRequest(this, type, method, url, this, this, mParams);
            } else {
                url = buildUrlWithParams(url, mParams);
                request = new JoymeGsonRequest(this, type, method, url, this, this);
            }
        } catch (Exception e) {
            JoymeApp.post(new RequestErrorDispatcher(this, e));
            return;
        }

        getRequestQueue().add(request);
    }

    /**
     * Pairs are appended with URL-encoded values, starting with "?". For example, "u" with
     * {a=1, b=2} gives "u?a=1&b=2" in HashMap iteration order. An empty URL, or a null or empty map, returns the
     * URL unchanged.
     */
    String buildUrlWithParams(String url, Map<String, String> params) {
        if (!TextUtils.isEmpty(url) && (null != params) && (params.size() != 0)) {
            int i = 0;
            StringBuffer buffer = new StringBuffer(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Only the value is URL-encoded; keys are appended as they are.
                String pair = entry.getKey() + "=" + URLEncoder.encode(entry.getValue());
                if (i == 0) {
                    buffer.append("?" + pair);
                } else {
                    buffer.append("&" + pair);
                }
                i++;
            }
            url = buffer.toString();
        }
        return url;
    }

    /**
     * Any JoymeRequest may call this; the queue is built with the application context so it does
     * not hold on to an activity.
     */
    static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            synchronized (JoymeRequest.class) {
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(JoymeApp.getContext());
                }
            }
        }

        return mRequestQueue;
    }

    @Override
    public void onResponse(Object response) {
        // Unchecked cast to T; msg, resultCode and mPageInfo hold whatever detachData set while
        // this response was parsed.
        onResponse((T) response, msg, resultCode, mPageInfo);
    }

    /**
     * Stores the whole response as UTF-8 under the key URL plus caller parameters, in the
     * directory for this URL's lifetime.
     */
    final void cacheResponse(String response) {
        try {
            Cache cache = new Cache(getExpires());
            cache.put(buildUrlWithParams(mUrl, cache_Params), response.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored response for the current URL and parameters and parses it the same way a
     * live response is parsed, leaving the result in mCacheData. detachData runs with cache=false
     * so the text is not written back, and it also reloads msg, resultCode and mPageInfo from the
     * stored envelope. Any parse failure, including a ParseDataException, is only printed, and
     * mCacheData stays null.
     */
    final void loadCache() {
        if (!TextUtils.isEmpty(mUrl)) {
            Cache cache = new Cache(getExpires());
            byte[] json = cache.get(buildUrlWithParams(mUrl, cache_Params));

            if (json != null) {
                String jsonStr = null;
                try {
                    jsonStr = new String(json, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(jsonStr)) {

                    try {
                        if (detchdata) {
                            jsonStr = detachData(jsonStr, true);
                        }
                        // A String target gets the raw inner JSON; otherwise mType decides between
                        // Class-based and Type-based Gson parsing.
                        if (mClazz == String.class) {
                            mCacheData = (T) jsonStr;
                        } else if (mType == null) {
                            mCacheData = new Gson().fromJson(jsonStr, mClazz);
                        } else {
                            mCacheData = new Gson().fromJson(jsonStr, mType);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * When false, loadCache parses cached JSON directly without unwrapping the envelope.
     */
    public void detachData(boolean detchdata){
        this.detchdata = detchdata;
    }

    /**
     * Article URLs are returned and cached as they are, with no envelope. Other URLs must carry rs
     * == 1; any other code throws ParseDataException carrying that code, and nothing is cached or
     * parsed. The cache flag lets loadCache reuse this parsing without writing to disk again.
     */
    final String detachData(String json, boolean cache) throws ParseDataException, JSONException {

        if (mUrl.contains("http://article.newsapp.example/json") || mUrl.contains("http://article.newsapp.example/appjson/")
                || mUrl.contains("http://172.16.75.30:28080/json")
                || mUrl.contains("http://172.16.75.30:28080/appjson")) {
            if (mCached && cache) {
                cacheResponse(json);
            }
        } else {

            JSONObject obj = new JSONObject(json);
            msg = obj.optString("msg");
            resultCode = obj.optInt("rs");

            if (resultCode == 1) {
                // The whole envelope is cached before unwrapping, which is why loadCache runs
                // cached text through detachData again.
                if (mCached && cache) {
                    cacheResponse(json);
                }

                // An empty "page" field leaves mPageInfo as it was, null after reset.
                json = obj.optString("page").trim();
                if (!TextUtils.isEmpty(json)) {
                    mPageInfo = new Gson().fromJson(json, PageInfo.class);
                }

                json = obj.optString("result").trim();
                // For Class-based calls an array result is narrowed to its first element: result
                // "[{"id":1},{"id":2}]" becomes "{"id":1}". Type-based calls keep the whole array
                // for list types.
                if (mType == null) {
                    if (json.startsWith("[")) {
                        JSONArray array = new JSONArray(json);
                        json = array.get(0).toString();
                    }
                }

                // After registration or mobile login, the unwrapped result JSON is stored under
                // "userinfo" in the "name" preferences; commit writes synchronously.
                if (mUrl.contains("/newsapp/register/register") || mUrl.contains("/newsapp/login/mobile")) {
                    SharedPreferences.Editor editor = JoymeApp.getContext().getSharedPreferences("name", Context.MODE_PRIVATE).edit();
                    editor.putString("userinfo", json);
                    editor.commit();
                }

            } else {
                throw new ParseDataException(resultCode);
            }

        }
        return json;
    }

    /**
     * Shows a message that depends on the error kind, then calls the matching hook with the cached
     * data and the last envelope values. When showTips(false) was set, no message is shown and no
     * hook is called.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (mShowTips) {
            if (error instanceof TimeoutError) {
                ToastUtil.show(JoymeApp.getContext(),
                        JoymeApp.getContext().getString(R.string.RequestError_TimeoutError), Toast.LENGTH_SHORT);
                onTimeout(mCacheData, msg, resultCode, mPageInfo);
            } else if (error instanceof ServerError) {
                ToastUtil.show(JoymeApp.getContext(),
                        JoymeApp.getContext().getString(R.string.RequestError_ServerError), Toast.LENGTH_SHORT);
                onServerError(mCacheData, msg, resultCode, mPageInfo);
            } else if (error instanceof NetworkError) {
                // The message depends on whether the device reports a connection at all.
                if (JoymeApp.getContext().isNetworkConnected()) {
                    ToastUtil.show(JoymeApp.getContext(),
                            JoymeApp.getContext().getString(R.string.RequestError_NetworkError), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(JoymeApp.getContext(),
                            JoymeApp.getContext().getString(R.string.ipsnet_network_error), Toast.LENGTH_SHORT);
                }
                onNetworkError(mCacheData, msg, resultCode, mPageInfo);
            } else if (error instanceof ParseDataException) {
                // Status codes found in the app's notice map show that mapped text in a long
                // toast; any other code shows the default error text.
                int statusCode = ((ParseDataException) error).getStatusCode();
                if (JoymeApp.getContext().getNoticeMap().containsKey(statusCode)) {
                    Toast.makeText(JoymeApp.getContext(), JoymeApp.getContext().getNoticeMap().get(statusCode),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(JoymeApp.getContext(),
                            JoymeApp.getContext().getString(R.string.RequestError_Default), Toast.LENGTH_SHORT)
                            .show();
                }

                onError(error, mCacheData, msg, resultCode, mPageInfo);

            } else {
                onError(error, mCacheData, msg, resultCode, mPageInfo);
            }
        }
    }

    public abstract void onResponse(T response, String msg, int resultCode, PageInfo pageInfo);

    public abstract void onTimeout(T cachedResult, String msg, int resultCode, PageInfo pageInfo);

    public abstract void onServerError(T cachedResult, String msg, int resultCode, PageInfo pageInfo);

    public abstract void onNetworkError(T cachedResult, String msg, int resultCode, PageInfo pageInfo);

    public abstract void onError(VolleyError error, T cachedResult, String msg, int resultCode, PageInfo pageInfo);

    /**
     * File cache laid out as cacheDir/lifetime/low nibble/next nibble/hashCode of the key URL. For
     * example a hashCode of 0x1234 (4660) gives "4/3/4660"; a negative hashCode still gives
     * nibbles from 0 to 15, and the file name keeps its minus sign.
     */
    public static class Cache {
        long expires = -1;

        public Cache(long expires) {
            super();
            this.expires = expires;
        }

        public void clear() {
            // no-op
        }

        /**
         * Each top-level directory name is a lifetime in milliseconds. "-1" is skipped so entries
         * with no lifetime are kept, and a name that does not parse as a long is ignored.
         */
        public void clearExpires() {
            File cacheDir = getCacheDir();
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                // Traverse the next level
                for (File i : cacheDir.listFiles()) {
                    String name = i.getName();
                    if (!"-1".equals(name)) {
                        try {
                            deleteExpired(i, Long.parseLong(name));
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }

        /**
         * Recurses into subdirectories and deletes every file whose age exceeds the lifetime of
         * the top-level directory it sits under, then prunes parents left empty.
         */
        private void deleteExpired(File root, long expires) {
            if (root.isDirectory()) {
                // Traverse the next level
                for (File i : root.listFiles()) {
                    if (i.isDirectory()) {
                        deleteExpired(i, expires);
                        continue;
                    }
                    long lastModified = i.lastModified();
                    // Permanently validate lastModified >= now, Don't need to delete
                    if (System.currentTimeMillis() - lastModified > expires) {
                        try {
                            i.delete();
                            deleteEmptyDirs(i);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }

        /**
         * Walks upward deleting parents that are now empty, which can include the lifetime directory
         * itself but stops at the cache directory.
         */
        private void deleteEmptyDirs(File file) {
            File parentFile = file.getParentFile();
            if (parentFile.isDirectory() && !parentFile.equals(getCacheDir())) {
                String[] childNames = parentFile.list();
                if (childNames == null || childNames.length == 0) {
                    try {
                        parentFile.delete();
                        deleteEmptyDirs(parentFile);
                    } catch (Exception ignore) {
                    }
                }
            }
        }

        /**
         * The file's location comes from the lifetime given to this Cache, so put and get must use
         * the same lifetime to find the same entry.
         */
        public void put(String url, byte[] content) {
            String cacheFile = buildCachePath(url);
            FileUtils.writeToFile(content, new File(cacheFile));
        }

        public byte[] get(String url) {
            String cacheFile = buildCachePath(url);
            String fileStr = FileUtils.readFromFile(cacheFile);
            return fileStr.getBytes();
        }

        public File getCacheDir() {
            return new File(JoymeApp.getContext().getApiCachePath());
        }

        private String buildCachePath(String httpUrl) {
            if (TextUtils.isEmpty(httpUrl)) {
                return null;
            }

            int hashCode = httpUrl.hashCode();
            // Two nibble levels spread entries over up to 256 directories so no single directory
            // grows too large.
            String path = (hashCode & 0x0F) + File.separator + ((hashCode & 0xF0) >> 4) + File.separator + hashCode;

            return getCacheDir() + File.separator + expires + File.separator + path;
        }
    }
}
