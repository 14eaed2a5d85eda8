// Stand-in for the Tencent QQ SDK's Tencent: shares through the QQ app on this device, and answers through the listener it is given.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Hands the share to QQ; without QQ on the device the listener gets an error. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(QQ_PACKAGE);
            intent.putExtra("appid", appId);
            intent.putExtras(params);
            activity.startActivity(intent);
        }
        final boolean shared = installed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shared) {
                    listener.onComplete(null);
                } else {
                    listener.onError(new UiError(-1, "QQ not installed", "QQ未安装"));
                }
            }
        });
    }
}
