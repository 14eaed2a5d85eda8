/*
 * Walks the update flow from the home screen's right menu on a connected mobile network. An
 * UpdateStatus.Yes answer opens the new-version dialog. Confirming it raises the mobile-data
 * warning, and confirming that leads to an install intent for the downloaded package, whose size
 * must match the stub server's file. An UpdateStatus.No answer then gives the already-up-to-date
 * message.
 */
package com.meldarex.gamenews.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;
import com.meldarex.gamenews.ui.activity.PictorialActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UmengUpdateTest {

    @BeforeClass
    public static void startServer() {
        // Started once before the test, since the downloaded package is compared with the server's
        // app.apk.
        StubServer.start();
    }

    @Test
    public void theRightMenuCheckDownloadsANewReleaseAndOffersItForInstall() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected mobile network, which is the case where the app asks before
        // downloading.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        PictorialActivity home = Robolectric.buildActivity(PictorialActivity.class).setup().get();
        // Home's version checks mark the update row and hand the home screen to the update service.
        ViewGroup row = (ViewGroup) home.findViewById(R.id.ll_update);
        View badge = ((ViewGroup) row.getChildAt(1)).getChildAt(1);
        // The badge is the second child of the row's second child. Waiting on it and on
        // UmengUpdate.context makes sure the startup checks have finished before the test sets its
        // own answer.
        Wait.until(() -> UmengUpdate.context == home && badge.getVisibility() == View.VISIBLE);

        UpdateResponse release = new UpdateResponse();
        release.version = "2.0.0";
        release.updateLog = "版本 2.0.0：新增摇一摇";
        release.path = "http://downloads.example/app/gamenews_2.0.0.apk";
        UmengUpdateAgent.answerWith(UpdateStatus.Yes, release);
        // The update row is in the secondary menu, so that menu is opened before the row is
        // clicked.
        home.showSecondaryMenu();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(found).getTitle().toString());
        assertEquals(release.updateLog, shadowOf(found).getMessage().toString());
        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On a mobile network the app asks before it downloads.
        AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载消耗较多流量", shadowOf(mobile).getTitle().toString());
        mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The install intent only arrives after the download completes, so the test polls for it.
        Wait.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's path must be the file the agent names for this release, and its length must
        // equal that of the server's app.apk.
        File apk = new File(install.getData().getPath());
        assertEquals(UmengUpdateAgent.downloadedFile(home, release), apk);
        assertEquals(new File(StubServer.DATA, "app.apk").length(), apk.length());

        // With a No answer and no release, the same row must report that no newer version exists.
        UmengUpdateAgent.answerWith(UpdateStatus.No, null);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前已是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
