/*
 * Shows the splash screen. onCreate enables push, sets the welcome layout, requests the current ad
 * and schedules run() after SPLASH_TIME. A successful ad response shows the ad's picture and makes
 * it tappable, and a tap records the ad's jump and calls run() at once. run() opens the guide on a
 * first run or the home screen otherwise, forwards any push jump and ad jump as extras, and
 * finishes the splash.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.AdVertise;
import com.meldarex.gamenews.bean.AdVertiseInfo;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.utils.UrlUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.json.JSONObject;

/**
 * 启动时开启推送服务并读取设备信息
 * It then shows the splash with the current ad and opens the guide on a first run, else the home
 * screen.
 */

public class StartActivity extends FragmentActivity implements Runnable, View.OnClickListener {

    /** How long the splash shows, in ms. */
    static final long SPLASH_TIME = 2000;

    /**
     * Runs the delayed run(); run() removes this callback, so a tap followed by the timer cannot
     * open two screens.
     */
    Handler handler = new Handler();
    PushAgent pushAgent;
    private IUmengRegisterCallback registerCallback = new PushRegisterCallback(
            this);
    /**
     * -1 means no ad was tapped; run() forwards an ad jump only when this is set.
     */
    private int adJumpType = -1;
    private String adJumpAction;
    private AdVertiseInfo ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pushAgent = PushAgent.getInstance(this);
        // PushRegisterCallback receives the result of enabling push.
        pushAgent.enable(registerCallback);
        pushAgent.setDebugMode(true);

        // 获取设备信息
        String registrationId = UmengRegistrar.getRegistrationId(this);
        String deviceInfo = getDeviceInfo(this);

        setContentView(R.layout.welcome);
        JoymeRequest<AdVertise> adRequest = new AdRequest();
        adRequest.detachData(false);
        adRequest.cached(false);
        adRequest.get(AdVertise.class, UrlUtils.AD);
        // The timer starts at once, independent of the ad request, so a slow or failed ad never
        // keeps the splash past SPLASH_TIME (2000 ms).
        handler.postDelayed(this, SPLASH_TIME);
    }

    /**
     * Opens the guide on a first run, else the home screen with the push jump and the ad jump,
     * then closes the splash.
     */
    @Override
    public void run() {
        // Both the timer and a tap can call run(). The first call ends in finish(), which makes
        // isFinishing() true, so any later call returns here.
        if (isFinishing()) {
            return;
        }
        // Cancels the pending timer when a tap got here first.
        handler.removeCallbacks(this);
        Intent intent;
        if (JoymeApp.getContext().isFirst()) {
            intent = new Intent(this, LeadPageActivity.class);
        } else {
            intent = new Intent(this, PictorialActivity.class);
            // A push launch passes its jump type as "jt" and its target as "ji"; -1 means there is
            // none. Push jumps are forwarded to the home screen only, never to the guide.
            int jumpType = getIntent().getIntExtra("jt", -1);
            if (jumpType != -1) {
                intent.putExtra("jt", jumpType);
                intent.putExtra("ji", getIntent().getStringExtra("ji"));
            }
        }
        // The ad jump is added for either target. A tapped ad with redirect type 2 and url u sends
        // adjt=2 and adji=u.
        if (adJumpType != -1) {
            intent.putExtra("adjt", adJumpType);
            intent.putExtra("adji", adJumpAction);
        }
        startActivity(intent);
        finish();
    }

    /**
     * A tap on the ad opens it from the home screen at once.
     */
    @Override
    public void onClick(View v) {
        // Only adView gets this listener, and only after onResponse has set ad.
        if (ad != null) {
            adJumpType = ad.getRedirecttype();
            adJumpAction = ad.getRurl();
            run();
        }
    }

    private final class AdRequest extends JoymeRequest<AdVertise> {
        @Override
        public void onResponse(AdVertise response, String msg, int resultCode, PageInfo pageInfo) {
            // Only the first result is shown. Null or empty results leave the plain splash, and a
            // finishing activity is skipped so its views are not touched after run().
            if (response != null && response.getResults() != null && !response.getResults().isEmpty() && !isFinishing()) {
                ad = response.getResults().get(0);
                ImageView adView = (ImageView) findViewById(R.id.advertise_img);
                JoymeApp.mImageLoader.displayImage(ad.getIos5pic(), adView);
                adView.setOnClickListener(StartActivity.this);
            }
        }

        /**
         * Ad failures are ignored; the splash simply times out into run() with no ad.
         */
        @Override
        public void onTimeout(AdVertise cachedResult, String msg, int resultCode, PageInfo pageInfo) {
        }

        @Override
        public void onServerError(AdVertise cachedResult, String msg, int resultCode, PageInfo pageInfo) {
        }

        @Override
        public void onNetworkError(AdVertise cachedResult, String msg, int resultCode, PageInfo pageInfo) {
        }

        @Override
        public void onError(VolleyError error, AdVertise cachedResult, String msg, int resultCode, PageInfo pageInfo) {
        }
    }

    /**
     * 获取设备唯一标识及mac地址
     */
    public static String getDeviceInfo(Context context) {
        // Builds JSON with the Wi-Fi mac and a device_id picked in order: the telephony device id,
        // else the mac, else ANDROID_ID. A device with no phone id and mac m gives mac m and
        // device_id m. Any exception, such as a SecurityException from a missing permission, is
        // logged and returns null.
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String deviceId = tm.getDeviceId();
            WifiInfo info = wm.getConnectionInfo();
            String mac = info.getMacAddress();
            json.put("mac", mac);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = mac;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", deviceId);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
