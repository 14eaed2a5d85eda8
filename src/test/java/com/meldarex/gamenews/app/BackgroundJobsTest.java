/*
 * Drives the app's background work under Robolectric against the stub server: delivering a push
 * message and following its tap, the reminder alarms armed when home opens, and the update check
 * with its download, failure and up-to-date cases. Each test sets up the shadowed system services
 * (notification, alarm, activity, connectivity, package manager) and then steps the main looper or
 * polls with Wait. This lets posted work and started services or activities run before the
 * assertions. The failure test turns the server down only inside a try whose finally turns it back
 * up, so the other tests find it running.
 */
package com.meldarex.gamenews.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.service.AlarmService;
import com.meldarex.gamenews.service.UpdateManager;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;
import com.meldarex.gamenews.ui.activity.PictorialActivity;
import com.meldarex.gamenews.ui.activity.SettingActivity;
import com.meldarex.gamenews.ui.activity.StartActivity;
import com.meldarex.gamenews.ui.activity.WebArticleActivity;
import com.meldarex.gamenews.utils.Constants;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Runs once before any test of the class, so that the requests the app makes during these
     * tests get answers.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Every helper and test reaches the system services and the app's state through this one app
     * instance.
     */
    private static JoymeApp app() {
        return JoymeApp.getContext();
    }

    /**
     * Lists every notification posted so far, in the order the shadow keeps. Tests call get(0) on
     * it, so an empty list makes that call throw and fails the test.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Runs the services the app started, as the system would. */
    private static void runStartedServices() {
        // Under Robolectric, starting a service only queues its intent. This loop drains that
        // queue and builds every queued intent as AlarmService, whatever component it names,
        // running startCommand with flags 0 and start id 1. A service started during the loop is
        // queued and drained too.
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);
        }
    }

    @Test
    public void aPushMessageIsShownAndItsTapOpensTheArticle() throws Exception {
        app().setFirst(false);
        UMessage msg = new UMessage();
        msg.builder_id = 1;
        msg.title = "新游上线";
        msg.text = "快来看看";
        // jt is sent as the text "1", and the start intent later holds it as the int 1. ji is the
        // article URL, which reaches the article screen as its url extra.
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("jt", "1");
        extra.put("ji", "http://article.newsapp.example/json/1002.html");
        msg.extra = extra;
        // Hands the message to the app's push handling the way a received push arrives. This posts
        // a notification.
        PushAgent.getInstance(app()).deliver(msg);

        // The notification's content view uses the app's own push_notification layout. Sending
        // contentIntent acts as the tap, and idling the main looper lets the activity it starts be
        // recorded.
        Notification shown = notifications().get(0);
        assertEquals(R.layout.push_notification, shown.contentView.getLayoutId());
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The app is not running: the start screen opens with the jump, then home opens the article.
        Intent start = shadowOf(app()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so the next call sees the activity
        // started after it.
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getIntExtra("jt", -1));
        // setup runs create through resume. Three seconds of main-looper time then let the start
        // screen move on to home.
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent home = shadowOf(splash).getNextStartedActivity();
        // Home is built from the start screen's intent, so it receives the jump extras and starts
        // the article screen itself with the url extra.
        PictorialActivity pictorial = Robolectric.buildActivity(PictorialActivity.class, home).setup().get();
        Intent article = shadowOf(pictorial).getNextStartedActivity();
        assertEquals(WebArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://article.newsapp.example/json/1002.html", article.getStringExtra("url"));

        // A custom message opens the start screen with the jump as a number too.
        msg.display_type = UMessage.DISPLAY_TYPE_CUSTOM;
        // This time only an idle is needed, with no notification tap, before a start intent
        // holding jt as 1 appears.
        PushAgent.getInstance(app()).deliver(msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app()).getNextStartedActivity().getIntExtra("jt", -1));
    }

    @Test
    public void theWeekReminderShowsOnlyWhileTheAppIsNotInFront() throws Exception {
        // Opening home arms the reminders.
        Robolectric.buildActivity(PictorialActivity.class).setup().pause().stop();
        // Idling runs the work home posted. The arming happens in a started service, which
        // runStartedServices then runs.
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Three alarms are armed. The loop keeps the one with the earliest trigger time as the
        // week reminder.
        assertEquals(3, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm week = scheduled.get(0);
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            if (alarm.triggerAtTime < week.triggerAtTime) {
                week = alarm;
            }
        }
        // Converts the trigger delay to days; one day is 86,400,000 ms. A trigger 604,800,000 ms
        // ahead gives 7.0. Rounding absorbs the few milliseconds that passed since arming.
        long days = Math.round((week.triggerAtTime - System.currentTimeMillis()) / 86400000.0);
        assertEquals(7, days);

        // While the app is in front, the alarm only arms the reminders again.
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(front));
        // Sending the alarm's PendingIntent fires it. Its service still has to be run by
        // runStartedServices.
        week.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        // An empty list shows that the in-front check kept the reminder from being posted.
        assertTrue(notifications().isEmpty());

        // An empty process list puts the app out of front, so the same alarm now posts a reminder
        // titled with alarm_msg_7.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        week.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        Notification reminder = notifications().get(0);
        assertEquals(app().getString(R.string.alarm_msg_7), shadowOf(reminder).getContentTitle().toString());
    }

    @Test
    public void aNewerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        // The failure test's message ties downloading to the SD card, so mounted external storage
        // is set before the check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // On wifi the download starts without asking.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The downloaded package is this app, signed as the installed one.
        Signature signature = new Signature(new byte[] {1, 2, 3});
        // The installed package and the archive info registered for the expected file share one
        // package name and signature, so a check that compares them finds a match.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures = new Signature[] {signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = new Signature[] {signature};
        // The file name holds version 1.10.1. theSameVersionIsUpToDate shows that this is the
        // version the server offers.
        File apk = new File(Constants.APK_CACHE, "AppUpdate_1.10.1.apk");
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // update(true) starts the check. The offer dialog appears later, so the test polls until a
        // dialog is showing instead of asserting at once.
        UpdateManager.create(settings, settings).update(true);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Clicking the positive button accepts the offer, which starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The install intent appears only after the download, hence the second wait. It views the
        // cached file with the package-archive MIME type. Its length matching the server's app.apk
        // shows the whole file was written.
        Wait.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(new File(StubServer.DATA, "app.apk").length(), apk.length());
    }

    @Test
    public void aFailedDownloadIsReportedAndLeavesNoPartialFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UpdateManager.create(settings, settings).update(true);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The server goes down only after the offer is showing, so the check itself succeeded and
        // only the download fails. The finally brings the server back even if the wait fails.
        StubServer.setDown(true);
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Wait.until(() -> "无法下载安装文件，请检查SD卡是否挂载".equals(
                    String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        } finally {
            StubServer.setDown(false);
        }
        // A partial download would sit under the .tmp name for the same version. That file must
        // not remain after the failure.
        assertFalse(new File(Constants.APK_CACHE, "AppUpdate_1.10.1.tmp").exists());
    }

    @Test
    public void theSameVersionIsUpToDate() throws Exception {
        // Setting the installed versionName to the offered 1.10.1 makes the check find no newer
        // version.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.10.1";
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UpdateManager.create(settings, settings).update(true);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("当前已是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
