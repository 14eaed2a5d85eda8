// Stand-in for the Umeng push SDK's PushAgent: registers this device with a local id, keeps the app's handlers and
// takes the messages the device side delivers (deliver), as the push service would; no push server is reached.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.umeng.message.entity.UMessage;

public class PushAgent {

    private static PushAgent instance;

    final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private static final String ACTION_CLICK = "com.umeng.message.NOTIFICATION_CLICK";
    private final SparseArray<UMessage> shown = new SparseArray<UMessage>();
    private int nextId = 1;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        // A tap on a posted notification comes back here and goes to the click handler.
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int id = intent.getIntExtra("id", 0);
                UMessage msg = shown.get(id);
                shown.remove(id);
                if (msg != null) {
                    notificationClickHandler.dealWithCustomAction(context, msg);
                }
            }
        }, new IntentFilter(ACTION_CLICK));
    }

    /**
     * A message arriving on the device: a custom message goes to the message handler; any other
     * is posted as the notification the message handler builds.
     */
    public void deliver(UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            messageHandler.dealWithCustomMessage(context, msg);
            return;
        }
        Notification notification = messageHandler.getNotification(context, msg);
        int id = nextId++;
        shown.put(id, msg);
        Intent click = new Intent(ACTION_CLICK).setPackage(context.getPackageName()).putExtra("id", id);
        notification.contentIntent = PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    public static synchronized PushAgent getInstance(Context context) {
        // One agent per application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Registers the device (once) and hands the id to the callback on the main looper. */
    public void enable(final IUmengRegisterCallback callback) {
        final String id = UmengRegistrar.register(context);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(id);
                }
            });
        }
    }

    /**
     * The flag is ignored here; in the SDK, debug mode turns on the SDK's log output.
     */
    public void setDebugMode(boolean debug) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }
}
