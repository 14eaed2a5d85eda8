/*
 * Click handler for the cancel button of a right-menu dialog. Its onClick does nothing, so
 * cancelling leaves the cache untouched.
 */
package com.meldarex.gamenews.ui.fragment;

import android.content.DialogInterface;

final class RightMenuCancelListener implements DialogInterface.OnClickListener {
	
	final RightMenuFragment fragment;

	RightMenuCancelListener(RightMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which){
		
	}
}
