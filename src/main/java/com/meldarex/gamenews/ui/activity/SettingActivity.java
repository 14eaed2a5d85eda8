/*
 * Settings screen with four rows: check for updates, confirm and clear the cache, and open the
 * more-games and about screens. As an UpdateManager.UpdateListener, it shows update progress in
 * updateProgress, locks the check row while an update runs, and sets a badge on that row when a
 * new version exists.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.ProgressDialog;
import com.meldarex.gamenews.service.UpdateManager;
import com.meldarex.gamenews.ui.widget.BadgeView;
import com.meldarex.gamenews.utils.UmengUpdate;
import com.meldarex.gamenews.utils.ViewUtils;
import com.tendcloud.tenddata.TCAgent;

/**
 * 设置页面
 */
public class SettingActivity extends FragmentActivity implements OnClickListener, UpdateManager.UpdateListener {
    private LinearLayout checkUpdateItem;
    private ProgressBar updateProgress;
    private LinearLayout clearCacheItem;
    private LinearLayout aboutItem;
    private LinearLayout moreGameItem;

    BadgeView updateBadge = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joyme_activity_settings);

        checkUpdateItem = (LinearLayout) findViewById(R.id.checkupdate_item);
        // The badge sits on the first child of the check-update row.
        updateBadge = new BadgeView(this, checkUpdateItem.getChildAt(0));
        updateBadge.setTextSize(6);

        clearCacheItem = (LinearLayout) findViewById(R.id.clearcache_item);
        moreGameItem = (LinearLayout) findViewById(R.id.moregame_item);
        aboutItem = (LinearLayout) findViewById(R.id.about_item);
        updateProgress = (ProgressBar) findViewById(R.id.update_progress);

        checkUpdateItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        moreGameItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "SettingActivity");
        TCAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "SettingActivity");
        TCAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any progress dialog tied to this activity once it is no longer visible.
        ProgressDialog.dismiss(this);
    }

    /**
     * Starts ClearCacheTask on a new thread.
     */
    final void startClearCache() {
        // Cache clearing runs off the UI thread, with this activity handed to ClearCacheTask.
        Thread thread = new Thread(new ClearCacheTask(this));
        thread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkupdate_item:
                UmengUpdate.checkVersion(true);
                break;
            case R.id.clearcache_item:
                // Clearing starts only from the dialog's positive button;
                // SettingClearCacheListener and SettingCancelListener each get this activity.
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.joyme_clean_dialog_message))
                        .setPositiveButton(R.string.joyme_clean_dialog_ok, new SettingClearCacheListener(this))
                        .setNegativeButton(R.string.joyme_clean_dialog_no, new SettingCancelListener(this))
                        .create()
                        .show();
                break;
            case R.id.moregame_item:
                startActivity(new Intent(this, MoreGameActivity.class));
                break;
            case R.id.about_item:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    public void onAppUpdate(String appName, String downloadUrl, int percentage) {
        // percentage goes straight to the progress bar with no scaling.
        updateProgress.setProgress(percentage);
    }

    @Override
    public void onAppStatus(int status) {
        // Status 0 disables the row and shows the bar, so no second check can be tapped while an
        // update runs; 1 re-enables the row, hides the bar and resets it to 0 for the next run.
        // Other values change nothing.
        switch (status) {
            case 0:
                checkUpdateItem.setEnabled(false);
                ViewUtils.setGone(updateProgress, false);
                break;
            case 1:
                checkUpdateItem.setEnabled(true);
                ViewUtils.setGone(updateProgress, true);
                updateProgress.setProgress(0);
                break;
        }
    }

    @Override
    public void showAppUpdate(boolean hasNewVersion) {
        // The badge is hidden first and then shown, so it ends up visible whatever its previous
        // state.
        if (hasNewVersion) {
            updateBadge.hide();
            updateBadge.show();
        } else {
            updateBadge.hide();
        }
    }
}
