// Stand-in for the Umeng push SDK's UmengRegistrar: the registration id is made on this device and kept in its preferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UmengRegistrar {

    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY = "registration_id";

    private UmengRegistrar() {
    }

    /** The id given by PushAgent.enable, or "" before the device is registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY, "");
    }

    static String register(Context context) {
        String id = getRegistrationId(context);
        if (id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(KEY, id).commit();
        }
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
