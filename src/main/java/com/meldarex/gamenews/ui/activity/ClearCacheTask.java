/*
 * Deletes the activity's own cache directory and then the app's cache path. Closing the settings
 * screen's progress dialog and showing the done toast happen in the Runnable given to
 * JoymeApp.post.
 */
package com.meldarex.gamenews.ui.activity;

import android.widget.Toast;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.ProgressDialog;
import com.meldarex.gamenews.utils.IOUtils;
import com.meldarex.gamenews.utils.ToastUtil;

import java.io.IOException;

/**
 * Clears the caches as the right menu's CacheClearTask does, then closes the progress dialog
 * and reports it.
 */
final class ClearCacheTask implements Runnable {

    final SettingActivity activity;

    ClearCacheTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // An IOException from the first directory skips the second one. The dialog is still closed
        // below, because the catch only logs.
        try {
            IOUtils.deleteDirectory(activity.getCacheDir());
            IOUtils.deleteDirectory(JoymeApp.getContext().getCachePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        JoymeApp.post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.dismiss(activity);
                ToastUtil.show(activity, R.string.clear_cache_ok, Toast.LENGTH_LONG);
            }
        });
    }
}
