/*
 * Negative-button handler of the new-version dialog. It only closes the dialog and changes no
 * manager state, so the update is simply skipped.
 */
package com.meldarex.gamenews.service;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    DismissListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
