/*
 * Dialog button listener with an empty click handler, so pressing this button runs no action of
 * its own.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.DialogInterface;

final class SettingCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
