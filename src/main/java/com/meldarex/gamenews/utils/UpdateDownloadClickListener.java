/*
 * Dialog button listener that dismisses the dialog and then starts downloading the given update
 * through UmengUpdate.downloadWithDM, using the context passed at construction.
 */
package com.meldarex.gamenews.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.update.UpdateResponse;

final class UpdateDownloadClickListener implements
		DialogInterface.OnClickListener {
	final UpdateResponse response;
	final Context context;
	
	UpdateDownloadClickListener(UpdateResponse response,Context context) {
		this.response = response;
		this.context=context;
	}
	
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			UmengUpdate.downloadWithDM(response, context);
		}
	}
