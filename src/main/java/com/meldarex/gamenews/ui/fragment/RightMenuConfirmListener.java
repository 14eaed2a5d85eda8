/*
 * Click handler for the confirm button of the cache-clearing dialog. It shows a progress dialog on
 * the right menu's activity, then asks the fragment to clear the cache in the background.
 */
package com.meldarex.gamenews.ui.fragment;

import android.content.DialogInterface;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.ProgressDialog;

final class RightMenuConfirmListener implements DialogInterface.OnClickListener {
	
	final RightMenuFragment fragment;

	RightMenuConfirmListener(RightMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which){
		// The dialog is shown before the work starts because CacheClearDoneTask dismisses it when
		// the clearing ends.
		ProgressDialog.showDialog(RightMenuFragment.activity, R.string.clear_cache_confirm_msg);
		
		fragment.clearCacheInBackground();
	}
}
