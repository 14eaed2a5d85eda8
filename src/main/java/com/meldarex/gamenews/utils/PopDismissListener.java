/*
 * Click listener that dismisses the shared PopUtils.popupWindow if it exists and is showing;
 * otherwise it does nothing.
 */
package com.meldarex.gamenews.utils;

import android.view.View;

final class PopDismissListener implements View.OnClickListener
{

	@Override
	public final void onClick(View v) {
		if(PopUtils.popupWindow!=null&&PopUtils.popupWindow.isShowing()){
			PopUtils.popupWindow.dismiss();
		}
	}

}
