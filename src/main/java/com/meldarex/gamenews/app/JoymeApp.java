/*
 * Sets up process-wide services when the app starts and exposes them through static fields and
 * static helpers that work on the single instance saved in onCreate. onCreate configures two image
 * loaders on one disk cache, creates the WXAPI object, installs the push agent's message and click
 * handlers, hands the device facts to AppConfig and registers the page-script handlers. Saved
 * times, popup flags, the first-run flag and the registration date are strings read and written
 * through AppConfig. The static helpers therefore need onCreate to have run first. Request params
 * are built once from the device facts and then reused.
 */
package com.meldarex.gamenews.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.meldarex.android.common.webview.DownloadHandler;
import com.meldarex.android.common.webview.JsDispatcher;
import com.meldarex.android.common.webview.JumpHandler;
import com.meldarex.gamenews.R;

import com.meldarex.gamenews.bean.CategoryArchiveList;
import com.meldarex.gamenews.bean.DeviceContentInfo;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.UIUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: settings through AppConfig, the image loaders, the default request params,
 * network state, cache paths and the lists the screens share.
 */
public class JoymeApp extends Application {

    public static final String APP_KEY = "gamenews_android";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    private static JoymeApp instance;
    private static Handler mainHandler;
    private static boolean jsHandlersRegistered;

    /**
     * Static, so these live as long as the process and are shared by every screen; they are plain
     * collections with no locking of their own.
     */
    public static Map<String, CategoryArchiveList> mCategoryArchivelistMap = new HashMap<String, CategoryArchiveList>();
    public static Map<String, Integer> mCategoryArchivelistSaveKeyMap = new HashMap<String, Integer>();
    public static List<PictorialItem> mNewGameNewestItems;
    public static List<PictorialItem> mFavPictorialItems;
    public static Map<String, Integer> mListViewLocationMap;
    public static List<String> mRelatedArticleUrlList = new ArrayList<String>();
    public static ImageLoader mImageLoader;
    public static ImageLoader mGifImageLoader;
    public static int DENSITYDPI = -1;
    public static IWXAPI weixin_api;

    boolean homeStart = false;
    private Map<String, String> defaultParams;
    private final Map<Integer, String> noticeMap = new HashMap<Integer, String>();
    private ApplicationSubject applicationSubject;

    @Override
    public void onCreate() {
        // Set before super.onCreate so getContext already returns this object during the rest of
        // startup.
        instance = this;
        super.onCreate();
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(imageLoaderConfiguration());
        // The anonymous subclass gives a second loader apart from the ImageLoader singleton; it is
        // configured like the first, so both use the same image disk cache directory.
        mGifImageLoader = new ImageLoader() {
        };
        mGifImageLoader.init(imageLoaderConfiguration());
        weixin_api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new PushMessageHandler(this));
        pushAgent.setNotificationClickHandler(new NotificationClickHandler(this));
        // AppConfig gets its own DeviceContentInfo here; getDefaultParams later builds a separate
        // one on its first call.
        AppConfig.getAppConfig(this).set(new DeviceProperties(this, getDeviceContentInfo()));
        registerJsHandlers();
    }

    /**
     * Page scripts' jump and download calls open the app's screens or the download, once per
     * process.
     */
    private static synchronized void registerJsHandlers() {
        // The flag is set under the class lock before registering, so repeated or concurrent calls
        // register each handler only once.
        if (!jsHandlersRegistered) {
            jsHandlersRegistered = true;
            JsDispatcher.registerJumpHandler(new JumpHandler(new JumpHandler.JumpListener() {
                @Override
                public void onJump(WebView webView, String type, String id) {
                    // The page's type string is converted to an int for UIUtils.SetUp, which also
                    // gets the web view's context, the id and the news title string.
                    UIUtils.SetUp(StringUtils.toInt(type, -1), webView.getContext(), id,
                            webView.getContext().getString(R.string.joyme_title_news));
                }
            }));
            JsDispatcher.registerJsActionHandler(new DownloadHandler(new DownloadHandler.DownloadHandlerListener() {
                @Override
                public void onDownload(WebView webView, String src, String name, String type) {
                    // Only src is used; name and type are ignored and the link goes to
                    // UIUtils.intentAction.
                    UIUtils.intentAction(webView.getContext(), src);
                }
            }));
        }
    }

    private ImageLoaderConfiguration imageLoaderConfiguration() {
        // Each call builds a fresh configuration, but every one points at getImageCachePath, and
        // UnlimitedDiskCache never trims that directory by size.
        return new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(new File(getImageCachePath())))
                .build();
    }

    public static JoymeApp getContext() {
        return instance;
    }

    /**
     * Runs the task on the main looper.
     */
    public static boolean post(Runnable task) {
        // The handler is created lazily under the class lock so two threads can't each create one;
        // the post itself runs outside the lock.
        synchronized (JoymeApp.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // Handler.post returns false when the message can't be queued, such as when the main
        // looper is quitting.
        return mainHandler.post(task);
    }

    public static void saveCurrentTime(String key) {
        // Stored as the decimal string of epoch milliseconds, the form getSavedTime parses back.
        instance.setProperty(key, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The time saved under key, 0 when none was saved.
     */
    public static long getSavedTime(String key) {
        String time = instance.getProperty(key);
        try {
            // Example: a stored "12345" gives 12345, while a missing value or text such as "abc"
            // gives 0, so an unsaved key and an unreadable one look the same.
            return time == null ? 0 : Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the one-time popup named by key has been shown already.
     */
    public static boolean getPop(String key) {
        // parseBoolean gives false for null or any text other than "true" in any case, so an unset
        // key reads as not shown.
        return Boolean.parseBoolean(instance.getProperty(key));
    }

    public static void setPop(String key) {
        instance.setProperty(key, Boolean.toString(true));
    }

    public String getProperty(String key) {
        // Each access asks AppConfig.getAppConfig(this) again; nothing is cached in this class.
        return AppConfig.getAppConfig(this).get(key);
    }

    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as disconnected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 0 without a network, 2 on Wi-Fi, 1 on any other (mobile) network.
     */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Example: connected Wi-Fi gives 2; a connected mobile network, or any other type such as
        // Ethernet, gives 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    /**
     * The device info that every request carries as query params.
     */
    public synchronized Map<String, String> getDefaultParams() {
        // Built once under the instance lock and then always returned as the same map, so later
        // changes such as a rotation aren't reflected, and a caller that edits it changes the
        // params of every later request; clientToken is not among the keys.
        if (defaultParams == null) {
            DeviceContentInfo info = getDeviceContentInfo();
            Map<String, String> params = new HashMap<String, String>();
            params.put("clientid", info.getClientId());
            params.put("appkey", info.getAppKey());
            params.put("platform", info.getPlatform());
            params.put("channelid", info.getChannelId());
            params.put("version", info.getVersion());
            params.put("device", info.getDevice());
            params.put("screen", info.getScreen());
            params.put("osv", info.getOsv());
            defaultParams = params;
        }
        return defaultParams;
    }

    private DeviceContentInfo getDeviceContentInfo() {
        DeviceContentInfo info = new DeviceContentInfo();
        info.setClientId(getDeviceID());
        // Always empty here, and never copied into the default params.
        info.setClientToken("");
        info.setAppKey(getAppKey());
        info.setPlatform("android");
        info.setChannelId("default");
        info.setVersion(getAppVersionName());
        info.setDevice(getDeviceName());
        DisplayMetrics dm = getDM();
        // Pixels in the orientation current at the call, e.g. a 1080 by 1920 portrait screen gives
        // "1080*1920" and the same screen in landscape gives "1920*1080".
        info.setScreen(dm.widthPixels + "*" + dm.heightPixels);
        info.setOsv(getOSVersion());
        return info;
    }

    public Map<Integer, String> getNoticeMap() {
        // Returns the live map, not a copy, so every caller reads and changes the same entries.
        return noticeMap;
    }

    public File getCachePath() {
        // External storage is tried only when its state is MEDIA_MOUNTED; getExternalCacheDir can
        // still return null, and then the internal cache dir is used.
        File dir = ExistSDCard() ? getExternalCacheDir() : null;
        return dir != null ? dir : getCacheDir();
    }

    public String getApiCachePath() {
        // Only a path string; nothing here creates the directory.
        return getCachePath() + File.separator + "api_cache";
    }

    /**
     * The image loader's disk cache: files named by the loader's default file-name generator.
     */
    public String getImageCachePath() {
        return getCachePath() + File.separator + "image";
    }

    public boolean ExistSDCard() {
        // A read-only mount (MEDIA_MOUNTED_READ_ONLY) counts as no card.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public DisplayMetrics getDM() {
        return getResources().getDisplayMetrics();
    }

    public synchronized ApplicationSubject getApplicationSubject() {
        // Created lazily under the instance lock, so every caller gets the same
        // ApplicationSubject.
        if (applicationSubject == null) {
            applicationSubject = new ApplicationSubject();
        }
        return applicationSubject;
    }

    public void setHomeStart(boolean homeStart) {
        this.homeStart = homeStart;
    }

    public boolean isFirst() {
        // Anything but the exact string "false", including no stored value, counts as a first run;
        // setFirst(false) is what turns it off.
        return !"false".equals(getProperty("first"));
    }

    public void setFirst(boolean first) {
        setProperty("first", Boolean.toString(first));
    }

    public String getDeviceID() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so the clientid param is never null.
        return id == null ? "" : id;
    }

    /**
     * The day of the first call, kept as the registration date.
     */
    public String getRegDate() {
        String date = getProperty("reg_date");
        if (date == null) {
            // The compact "yyyyMMdd" form uses the default locale and time zone, unlike the dashed
            // "yyyy-MM-dd" stamps of DateUtils, so the two can't be compared as strings.
            date = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
            setProperty("reg_date", date);
        }
        return date;
    }

    public void setUno(String uno) {
        setProperty("uno", uno);
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes null, which the version getters below turn into "" and 0.
            return null;
        }
    }

    public String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getAppKey() {
        return APP_KEY;
    }
}
