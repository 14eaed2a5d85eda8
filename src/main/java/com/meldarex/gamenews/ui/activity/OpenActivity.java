package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.json.JSONObject;

/**
 * 启动时开启推送服务并读取设备信息
 */

public class OpenActivity extends FragmentActivity {

    Handler handler = new Handler();
    PushAgent pushAgent;
    private IUmengRegisterCallback registerCallback = new PushRegisterCallback(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pushAgent = PushAgent.getInstance(this);
        // Registration runs asynchronously; the result arrives through registerCallback.
        pushAgent.enable(registerCallback);
        pushAgent.setDebugMode(true);

        // 获取设备信息
        String registrationId = UmengRegistrar.getRegistrationId(this);
        String deviceInfo = getDeviceInfo(this);
    }

    /**
     * 获取设备唯一标识及mac地址
     */
    public static String getDeviceInfo(Context context) {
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
