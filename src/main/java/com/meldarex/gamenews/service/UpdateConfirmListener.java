/*
 * Positive-button handler of the new-version dialog. It closes the dialog and chooses how to
 * continue from the network type that the app context reports.
 */
package com.meldarex.gamenews.service;

import android.content.DialogInterface;

import com.meldarex.gamenews.app.JoymeApp;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    UpdateConfirmListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int status = JoymeApp.getContext().getNetworkType();
        // Type 0 is handled like having no network: it posts message 5, which shows a toast only
        // on manual checks. Type 2 starts the download at once. Every other type first asks
        // through the mobile-data dialog.
        if (status == 0) {
            manager.handler.sendEmptyMessage(5);
        } else if (status == 2) {
            UpdateManager.notifyAppStatus(manager, UpdateManager.STATUS_UPDATE);
            new UpdateTask(manager).request();
        } else {
            UpdateManager.showMobileDataDialog(manager);
        }
    }
}
