/*
 * Abstract base that sends GET or POST requests through one shared Volley queue, parses JSON into
 * T with Gson, and caches raw responses as files keyed by URL and caller params. Each get or post
 * call resets the response state and records the url and the target class or type. It then either
 * starts a cache-first thread or queues a JoymeGsonRequest directly. Results come back through
 * onResponse, and failures through onErrorResponse, which shows an optional toast and picks one of
 * the abstract error callbacks. The fields data, message, resultCode and pageInfo are shared
 * state: parsing code writes them and every callback reads them.
 */
package com.meldarex.android.common.http.deprecated;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.meldarex.android.common.R;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.utils.FileUtils;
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
 * 网络请求的基类，可以直接进行网络请求访问，json至bean类的转换，缓存等操作。注意是泛型类，使用时应指定泛型
 *
 * @param <T> 数据封装bean类
 */
@Deprecated
public abstract class JoymeRequest<T> implements Listener, ErrorListener {
    /**
     * 默认短缓存时间（6小时）
     */
    private final long shortCacheTime = 6 * 60 * 60 * 1000L;

    /**
     * 默认长缓存时间（48小时）
     */
    private final long longCacheTime = 48 * 60 * 60 * 1000L;
    /**
     * 编码
     */
    private final String charset = "utf-8";
    /**
     * 短缓存关键字
     */
    private final String[] shortCacheKeywords = {};

    /**
     * 长缓存关键字
     */
    private final String[] longCacheKeywords = {};

    /**
     * 消息文本
     */
    String message = null;
    /**
     * 返回码
     */
    int resultCode = 0;
    /**
     * 是否开启缓存
     */
    boolean cacheEnabled = true;

    /**
     * 是否先从缓存中读取，缓存中没有数据时再从网络请求
     */
    private boolean readFromCache = false;

    /**
     * Set by each dispatch call. Cache keys, resolveCacheTime and the URL checks in handleResponse
     * all read it.
     */
    String url = null;

    /**
     * Filled only from cache reads. Network results reach onResponse as the Volley response object
     * instead.
     */
    T data = null;

    PageInfo pageInfo = null;

    /**
     * Holds only the caller's params, used for cache keys; mergedParams, the defaults plus these,
     * is what gets sent.
     */
    Map<String, String> params;

    Class<T> dataClass;

    /**
     * When non-null it takes precedence over dataClass in cache parsing. handleResponse then keeps
     * a JSON array result whole instead of taking its first element.
     */
    Type dataType;


    /**
     * The default -1 puts entries in the directory named -1, which clearExpires skips, so they
     * never expire by age.
     */
    private long cacheTime = -1;

    private boolean tipsEnabled = true;

    private Context context = null;

    /**
     * Volatile so that the double-checked creation in getRequestQueue publishes the queue to other
     * threads.
     */
    private static volatile RequestQueue requestQueue;

    private Object tag = null;

    private static Handler mainHandler = null;

    /**
     * Defaults to true, so responses are unwrapped by handleResponse unless detachData(false) is
     * called.
     */
    boolean dataDetached = true;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public JoymeRequest(Context context) {
        // Delegates with useDefaultParams set to true, so the subclass defaults are merged in.
        this(true, context);
    }

    /**
     * The field initializer runs before the constructor body, so the map exists when the defaults
     * are copied in. getDefaultParams is called from the constructor, before the subclass's own
     * fields are initialized, so implementations cannot rely on them.
     */
    private Map<String, String> mergedParams = new HashMap<String, String>();

    public JoymeRequest(boolean useDefaultParams, Context context) {
        this.context = context;
        if (useDefaultParams) {
            mergedParams.putAll(this.getDefaultParams());
        }
    }

    protected abstract Map<? extends String, ? extends String> getDefaultParams();

    public static boolean post(Runnable runnable) {
        // The Handler is built lazily on the main looper. Cache hits and request-construction
        // errors reach callbacks on the UI thread by posting here.
        if (mainHandler == null) {
            synchronized (JoymeRequest.class) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }

        return mainHandler.post(runnable);
    }

    /**
     * 获取缓存时间,。
     *
     * @return 返回查询出的缓存时间
     */
    final long resolveCacheTime() {
        // Short keywords are checked before long ones, so a URL matching both gets 6 hours. With
        // both arrays empty as declared, the result is cacheTime.
        if (!TextUtils.isEmpty(url)) {
            for (String keyword : shortCacheKeywords) {
                if (url.contains(keyword)) {
                    return shortCacheTime;
                }
            }

            for (String keyword : longCacheKeywords) {
                if (url.contains(keyword)) {
                    return longCacheTime;
                }
            }
            return cacheTime;

        } else {
            return cacheTime;

        }
    }

    /**
     * 判断网络是否连通
     *
     * @return true为网络连通状态
     */
    public boolean isNetworkConnected() {
        // Needs a non-null context. A null active NetworkInfo, when no network is active, counts
        // as disconnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null) && (networkInfo.isConnectedOrConnecting());
    }

    /**
     * 获取tag对象
     *
     * @return 返回tag值
     */
    public Object getTag() {
        return tag;
    }

    /**
     * 设置一个tag值，用来标识该请求用来做什么，已区分出不同的请求
     *
     * @param tag tag值
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }


    public String getUrl() {
        return url;
    }

    /**
     * 设置是否显示提示语
     *
     * @param tipsEnabled 是否显示提示语
     */
    public void showTips(boolean tipsEnabled) {
        this.tipsEnabled = tipsEnabled;
    }

    /**
     * 设置是否开启缓存
     *
     * @param cacheEnabled 是否开启缓存
     * @return JoymeRequest
     */
    public JoymeRequest cached(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * 设置该请求是否先从缓存中获取。false为从网络数据获取，true为先从缓存读取，缓存中没有数据时再从网络获取
     *
     * @param readFromCache true先从缓存中获取，false为从网络获取
     * @return 当前JoymeRequest.java实体类
     */
    public JoymeRequest fromCache(boolean readFromCache) {
        this.readFromCache = readFromCache;
        return this;
    }

    /**
     * Runs before every get or post so that stale data from an earlier call cannot short-circuit
     * the cache thread or reach callbacks. dataClass and dataType are not cleared.
     */
    private void reset() {
        data = null;
        message = null;
        resultCode = 0;
        pageInfo = null;

    }

    /**
     * get方式请求数据，仅返回一个Bean对象，数据在里面
     *
     * @param dataClass 返回值类名
     * @param url       请求地址
     */
    public void get(Class<T> dataClass, String url) {
        reset();
        dispatchClassRequest(dataClass, Request.Method.GET, url);
    }

    /**
     * get方式请求数据，仅返回一个列表类型，数据在里面
     *
     * @param dataType 返回值类型
     * @param url      请求地址
     */
    public void get(Type dataType, String url) {
        reset();
        dispatchTypeRequest(dataType, Request.Method.GET, url);
    }

    /**
     * post方式请求数据返回一个列表类型
     *
     * @param dataType 返回值类型，注意这里是列表类型
     * @param url      请求地址
     */
    public void post(Type dataType, String url) {
        reset();
        dispatchTypeRequest(dataType, Request.Method.POST, url);
    }

    /**
     * post方式请求数据，仅返回一个Bean对象，数据在里面
     *
     * @param dataClass 返回值类名
     * @param url       请求地址
     */
    public void post(Class<T> dataClass, String url) {
        reset();
        dispatchClassRequest(dataClass, Request.Method.POST, url);
    }

    public JoymeRequest setParams(Map<String, String> params) {
        return setParams(params, true);
    }

    public JoymeRequest setParams(Map<String, String> params, boolean useDefault) {
        // mergedParams is rebuilt from scratch, so earlier params are dropped. Caller params
        // override defaults with the same key because they are added last. For example, defaults
        // {a=1} and params {a=2, b=3} give {a=2, b=3}.
        this.params = params;
        mergedParams = new HashMap<String, String>();
        if (useDefault) {
            mergedParams.putAll(this.getDefaultParams());
        }

        if (params != null) {
            mergedParams.putAll(params);
        }
        return this;
    }

    /**
     * 查询处理实现类，处理包括网络&缓存数据的包装缓存对象类
     *
     * @param dataClass   返回值类名
     * @param requestMode 请求方式。0为GET，1为POST
     * @param url         请求地址
     */
    private void dispatchClassRequest(Class<T> dataClass, int requestMode, String url) {
        // url and dataClass are set before the thread starts or the request is queued, because
        // both paths read them from this instance.
        this.url = url;
        this.dataClass = dataClass;
        if (readFromCache) {
            ClassRequestThread requestThread = new ClassRequestThread(this, dataClass, requestMode, url);
            requestThread.start();

        } else {
            enqueueClassRequest(dataClass, requestMode, url);

        }
    }


    /**
     * POST passes mergedParams to the request, while GET appends them to the URL. A construction
     * exception is posted to the main thread as an onError call instead of being thrown, and
     * nothing is queued.
     */
    void enqueueClassRequest(final Class<T> dataClass, int requestMode, String url) {
        JoymeGsonRequest gsonRequest = null;
        try {
            if (requestMode == Request.Method.POST) {
                gsonRequest = new JoymeGsonRequest(this, dataClass, requestMode, url, this, this, mergedParams);

            } else {
                //拼接url,GET提交模式将参数直接拼接到URL中。
                gsonRequest = new JoymeGsonRequest(this, dataClass, requestMode, buildUrl(url, mergedParams), this, this);
            }

        } catch (final Exception e) {
            post(new ClassErrorRunnable(this, e));
            return;
        }
        // This instance is both listener and error listener, so the queue calls back onResponse or
        // onErrorResponse here.
        getRequestQueue().add(gsonRequest);
    }

    /**
     * type方式的线程查询请求。
     *
     * @param dataType    返回值类型
     * @param requestMode 请求方式
     * @param url         请求地址
     */
    private void dispatchTypeRequest(Type dataType, int requestMode, String url) {
        // Same flow as the class path, but records dataType, which later cache parsing and
        // handleResponse check.
        this.url = url;
        this.dataType = dataType;
        if (readFromCache) {
            TypeRequestThread requestThread = new TypeRequestThread(this, dataType, requestMode, url);
            requestThread.start();
        } else {
            enqueueTypeRequest(dataType, requestMode, url);
        }
    }

    /**
     * 根据type的入队列方法，网络请求。
     *
     * @param dataType    返回值类型
     * @param requestMode 请求方式
     * @param url         请求地址
     */
    final void enqueueTypeRequest(final Type dataType, int requestMode, String url) {
        // Type-based twin of enqueueClassRequest: POST carries mergedParams, GET appends them, and
        // a construction failure is posted as onError.
        JoymeGsonRequest typeRequest = null;
        try {
            if (requestMode == Request.Method.POST) {
                typeRequest = new JoymeGsonRequest(this, dataType, requestMode, url, this, this, mergedParams);
            } else {
                // GET提交模式将参数直接拼接到URL中
                typeRequest = new JoymeGsonRequest(this, dataType, requestMode, buildUrl(url, mergedParams), this, this);
            }

        } catch (final Exception e) {
            post(new TypeErrorRunnable(this, e));
            return;
        }

        getRequestQueue().add(typeRequest);
    }

    /**
     * 拼接URL
     *
     * @param url    url地址
     * @param params 参数
     * @return 拼接后的url
     */
    static String buildUrl(String url, Map<String, String> params) {
        // Empty URL or empty params return the URL unchanged; values are URL-encoded, and map
        // order decides the string.
        if (!TextUtils.isEmpty(url)) {
            if (params != null && params.size() != 0) {
                StringBuffer sb = new StringBuffer(url);
                // For example, url "a" with {k="x y"} gives "a?k=x+y", and a second entry adds
                // "&". Keys are appended as they are and only values are encoded.
                int index = 0;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String p = entry.getKey() + "=" + URLEncoder.encode(entry.getValue());
                    // 第1个参数用?,其它用&
                    if (index == 0) {
                        sb.append("?" + p);
                    } else {
                        sb.append("&" + p);
                    }
                    index++;
                }

                return sb.toString();

            } else {
                return url;

            }
        } else {
            return url;

        }
    }

    /**
     * 获取请求队列
     *
     * @return RequestQueue
     */
    private RequestQueue getRequestQueue() {
        //创建一个请求队列
        if (requestQueue == null) {
            // The queue is shared by all instances and built from the first caller's context.
            synchronized (JoymeRequest.class) {
                // Rechecked inside the lock so that only one thread creates the queue.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(this.context);
                }
            }
        }
        return requestQueue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object response) {
        // The response is the object parseData produced, cast to T without a check. message,
        // resultCode and pageInfo hold whatever handleResponse last set.
        onResponse((T) response, message, resultCode, pageInfo);
    }

    /**
     * The key is url plus caller params, not mergedParams, matching what the cache-first threads
     * and parseNetworkError look up. The entry is stored under the directory for
     * resolveCacheTime().
     */
    final void cacheResponse(String responseString) {
        try {
            new Cache(resolveCacheTime()).put(buildUrl(url, params), responseString.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否剥离返回数据的外层结构（msg、rs、page、result）。
     *
     * @param dataDetached true为剥离外层结构后再解析result；false为直接用网络返回的原始JSON字符串调用parseData()方法进行数据解析
     */
    public void detachData(boolean dataDetached) {
        this.dataDetached = dataDetached;
    }

    /**
     * Unwraps the response envelope; url must be non-null. A URL containing the fixed portal JSON
     * prefix is cached and returned whole. Any other response must have rs equal to 1, or a
     * ResultCodeError is thrown before anything is cached.
     */
    final String handleResponse(String responseString) throws ResultCodeError, JSONException {
        if (url.contains("http://marticle.portal.example/json")) {
            if (cacheEnabled) {
                cacheResponse(responseString);
            }

        } else {
            JSONObject jsonObject = new JSONObject(responseString);
            message = jsonObject.optString("msg");
            resultCode = jsonObject.optInt("rs");

            if (resultCode != 1) {
                throw new ResultCodeError(resultCode);

            } else {
                if (cacheEnabled) {
                    cacheResponse(responseString);
                }

                // 这里如果result可以返回字符串也可以为JSON时就需要修改代码
                String pageString = jsonObject.optString("page").trim();
                if (!TextUtils.isEmpty(pageString)) {
                    // A non-empty page field becomes pageInfo; an absent or blank one leaves
                    // pageInfo as it was.
                    pageInfo = new Gson().fromJson(pageString, PageInfo.class);
                }

                // The result field becomes the string to parse; optString gives an empty string
                // when it is missing.
                responseString = jsonObject.optString("result").trim();

                // For class requests an array result is reduced to its first element, so
                // [{...},{...}] yields the first object. An empty array makes get(0) throw
                // JSONException.
                if (dataType == null && responseString.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(responseString);
                    responseString = jsonArray.get(0).toString();
                }

                // 注册或手机登录成功时，将用户信息保存到本地
                if (url.contains("/mobileapp/register/register")
                        || url.contains("/mobileapp/login/mobile")) {
                    // Stores the unwrapped result string under the key userinfo in private
                    // preferences; commit writes synchronously.
                    SharedPreferences.Editor editor = this.context.getSharedPreferences("name", Context.MODE_PRIVATE).edit();
                    editor.putString("userinfo", responseString);
                    editor.commit();
                }
            }
        }
        return responseString;
    }

    public abstract void onResponse(T mData, String mMessage,
                                    int mResultCode, PageInfo pageInfo);

    public abstract void onError(VolleyError volleyError, T mData,
                                 String mMessage, int mResultCode, PageInfo pageInfo);

    /**
     * onErrorResponse picks onServerError, onNetworkError or onTimeout from the Volley error type;
     * everything else goes to onError.
     */
    public abstract void onServerError(T mData, String mMessage, int mResultCode, PageInfo pageInfo);

    public abstract void onNetworkError(T mData, String mMessage, int mResultCode, PageInfo pageInfo);

    public abstract void onTimeout(T mData, String mMessage, int mResultCode, PageInfo pageInfo);

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Toasts appear only when tipsEnabled is set. Every branch then passes the shared fields,
        // which may already hold cached data, to its callback.
        if (volleyError instanceof TimeoutError) {
            if (tipsEnabled) {
                ToastUtil.show(context, context
                        .getString(R.string.time_out), Toast.LENGTH_SHORT);
            }
            onTimeout(data, message, resultCode, pageInfo);

        } else if (volleyError instanceof ServerError) {
            if (tipsEnabled) {
                ToastUtil.show(context, context
                        .getString(R.string.server_error), Toast.LENGTH_SHORT);
            }
            onServerError(data, message, resultCode, pageInfo);

        } else if (volleyError instanceof NetworkError) {
            // A network error picks its toast by live connectivity: network_error when a
            // connection is up, no_network otherwise.
            if (isNetworkConnected()) {
                if (tipsEnabled) {
                    ToastUtil.show(context, context
                            .getString(R.string.network_error), Toast.LENGTH_SHORT);
                }
            } else {
                if (tipsEnabled) {
                    ToastUtil.show(context, context
                            .getString(R.string.no_network), Toast.LENGTH_SHORT);
                }
            }
            onNetworkError(data, message, resultCode, pageInfo);

        } else if (volleyError instanceof ResultCodeError) {
            // The result-code branch shows the data_error toast with Toast directly, then calls
            // onError just like the fallback case.
            if (tipsEnabled) {
                Toast.makeText(context,
                        context.getString(R.string.data_error),
                        Toast.LENGTH_SHORT).show();
            }
            onError(volleyError, data, message, resultCode, pageInfo);

        } else {
            onError(volleyError, data, message, resultCode, pageInfo);

        }
    }

    /**
     * File cache keyed by URL; the directory level named by cacheTime holds entries sharing one
     * lifetime.
     */
    public static class Cache {
        /**
         * The lifetime in milliseconds, which is also the name of the directory level that holds
         * the entries.
         */
        long cacheTime = -1;

        public Cache(long cacheTime) {
            this.cacheTime = cacheTime;
        }

        public void clear() {

        }

        /**
         * Each subdirectory name of the cache dir is parsed as a lifetime. A name that is not a
         * number throws, and the empty catch skips it.
         */
        public void clearExpires() {
            final File cacheDir = getCacheDir();
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                File[] files = cacheDir.listFiles();
                for (File file : files) {
                    String dirName = file.getName();
                    if (!"-1".equals(dirName)) {
                        try {
                            deleteExpiredFiles(file, Long.parseLong(dirName));
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }

        private void deleteExpiredFiles(File dir, long cacheTime) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteExpiredFiles(file, cacheTime);
                    } else {
                        long lastModified = file.lastModified();
                        // For example, with a lifetime of 21600000 (6 hours), a file last modified
                        // 7 hours ago is deleted.
                        if (System.currentTimeMillis() - lastModified > cacheTime) {
                            try {
                                file.delete();
                                // After a deletion, directories left empty are removed one level
                                // at a time upward.
                                deleteEmptyParents(file);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        }

        private void deleteEmptyParents(File file) {
            File parent = file.getParentFile();
            if (parent.isDirectory()) {
                String[] nodes = parent.list();
                // list() returns null on an I/O error, which is treated the same as an empty
                // directory.
                if (nodes == null || nodes.length == 0) {
                    try {
                        parent.delete();
                        deleteEmptyParents(parent);
                    } catch (Exception e) {

                    }
                }
            }
        }

        public void put(String key, byte[] value) {
            // The key is hashed into a file path by buildCachePath before FileUtils writes the
            // bytes.
            key = buildCachePath(key);
            FileUtils.writeToFile(value, new File(key));
        }

        public byte[] get(String key) {
            key = buildCachePath(key);
            // String.getBytes() here uses the platform default charset, and the callers decode the
            // bytes as UTF-8.
            return FileUtils.readFromFile(key).getBytes();
        }

        /**
         * 获取缓存文件路径
         *
         * @return 缓存文件路径
         */
        public File getCacheDir() {
            return new File((String) null);
        }

        private String buildCachePath(String key) {
            if (TextUtils.isEmpty(key)) {
                return null;
            } else {
                // Example: a hash whose low byte is 0x2A gives path "10/2/<hash>" under
                // cacheDir/cacheTime.
                int hashcode = key.hashCode();
                // The masks give 0 to 15 even for negative hashes. The file name is the full
                // signed hash, so it can start with a minus sign.
                key = (hashcode & 0xF) + File.separator + ((hashcode & 0xF0) >> 4)
                        + File.separator + hashcode;
                key = getCacheDir() + File.separator + cacheTime + File.separator + key;
                return key;
            }
        }
    }
}
