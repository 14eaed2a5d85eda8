package com.meldarex.gamenews.ui.activity;

import android.content.DialogInterface;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.ProgressDialog;

final class SettingClearCacheListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows a progress dialog before the clearing starts, so the user sees something while it runs.
     */
    public final void onClick(DialogInterface dialog, int which) {
        ProgressDialog.showDialog(this.activity, R.string.clear_cache_confirm_msg);
        this.activity.startClearCache();
    }
}
