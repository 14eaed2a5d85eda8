/*
 * Dialog button listener that dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.meldarex.gamenews.utils;

import android.content.DialogInterface;

final class DialogDismissListener implements
		DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
