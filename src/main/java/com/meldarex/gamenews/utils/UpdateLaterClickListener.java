/*
 * Handles the update-later button. It dismisses the dialog and, when the creating callback's type
 * is 1, also closes the activity.
 */
package com.meldarex.gamenews.utils;

import android.content.DialogInterface;

import com.meldarex.gamenews.ui.activity.PictorialActivity;

final class UpdateLaterClickListener implements
		DialogInterface.OnClickListener {
	final UmengUpdateCallback parent;
	
	UpdateLaterClickListener(UmengUpdateCallback parent) {
		this.parent=parent;
	}
	
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// With type 1, UmengUpdate.context must be a PictorialActivity, or the cast below
			// throws ClassCastException.
			if (parent.type == 1) {
				((PictorialActivity) UmengUpdate.context).close();
			}
		}
	}
