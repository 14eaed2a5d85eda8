/*
 * Handles the update-now button. It dismisses the dialog, then picks the download path from the
 * app's network type, using the context of the UmengUpdateCallback that created it.
 */
package com.meldarex.gamenews.utils;

import android.content.DialogInterface;

import com.meldarex.gamenews.app.JoymeApp;
import com.umeng.update.UpdateResponse;

final class UpdateInstallClickListener implements
		DialogInterface.OnClickListener {
	final UmengUpdateCallback parent;
	final UpdateResponse response;
	
	UpdateInstallClickListener(UmengUpdateCallback parent,
			UpdateResponse response) {
		this.parent=parent;
		this.response=response;
	}
	
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Network types 0 and 2 go through downloadWithDM; every other value uses
			// downloadDirectly.
			if (JoymeApp.getContext().getNetworkType() == 0 || JoymeApp.getContext().getNetworkType() == 2) {
				UmengUpdate.downloadWithDM(response, parent.context);
			}
			else {
				UmengUpdate.downloadDirectly(response, parent.context);
			}
		}
	}
