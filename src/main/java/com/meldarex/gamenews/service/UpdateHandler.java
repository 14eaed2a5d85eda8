/*
 * Runs UpdateManager's UI reactions on the thread that owns this Handler, keyed by the codes
 * UpdateManager defines: 1 show update, 2 latest version, 3 error, 4 no SD card, 5 no network, 6
 * download done, 7 progress. checkVersion, downloadApk and the request and dialog callbacks post
 * these codes instead of touching dialogs or listeners directly. Unknown codes are ignored.
 */
package com.meldarex.gamenews.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.utils.ToastUtil;

final class UpdateHandler extends Handler {

    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The listener hears about the new version even when no dialog appears, because
                // showNewVersionDialog returns early for automatic checks.
                if (manager.listener != null) {
                    manager.listener.showAppUpdate(true);
                }
                UpdateManager.showNewVersionDialog(manager);
                return;
            case 2:
                UpdateManager.showMessageDialog(manager, 2);
                return;
            case 3:
                UpdateManager.showMessageDialog(manager, 3);
                return;
            case 4:
                UpdateManager.showMessageDialog(manager, 4);
                return;
            case 5:
                // Automatic checks stay silent when offline; only a manual check shows the 1500 ms
                // toast.
                if (manager.manualCheck) {
                    ToastUtil.show(JoymeApp.getContext(), R.string.update_no_network, 1500);
                    return;
                }
                return;
            case 6:
                UpdateManager.installApk(manager);
                return;
            case 7:
                // These keys must match UpdateManager's keyApkSize, keyTmpSize and keyProgress; a
                // missing int key reads as 0.
                Bundle pbBundle = msg.getData();
                UpdateManager.notifyAppUpdate(manager, pbBundle.getString("apkSize"),
                        pbBundle.getString("tmpSize"), pbBundle.getInt("progress"));
                return;
            default:
                return;
        }
    }
}
