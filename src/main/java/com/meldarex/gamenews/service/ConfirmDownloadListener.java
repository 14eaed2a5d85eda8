/*
 * Confirm-button handler for the mobile-data warning. It closes the dialog, reports STATUS_UPDATE
 * to the manager's listener, then creates an UpdateTask for the manager and calls request on it.
 */
package com.meldarex.gamenews.service;

import android.content.DialogInterface;

final class ConfirmDownloadListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    ConfirmDownloadListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpdateManager.notifyAppStatus(manager, UpdateManager.STATUS_UPDATE);
        new UpdateTask(manager).request();
    }
}
