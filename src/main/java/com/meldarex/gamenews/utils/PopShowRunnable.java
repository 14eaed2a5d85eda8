/*
 * Shows PopUtils.popupWindow at the top-left corner of the activity's root view. Until the decor
 * view has a window token, it reposts itself on PopUtils.handler every 5 ms.
 */
package com.meldarex.gamenews.utils;

import android.app.Activity;
import android.view.Gravity;

final class PopShowRunnable implements Runnable
{

	final Activity activity;
	
	PopShowRunnable(Activity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final void run() {
		if (activity.getWindow().getDecorView().getWindowToken() != null)
		{
			PopUtils.popupWindow.showAtLocation(this.activity.getWindow().getDecorView().getRootView(), Gravity.NO_GRAVITY, 0, 0);
			// Drops any retry still queued, so the popup is not shown a second time.
			PopUtils.handler.removeCallbacks(this);
		}
		else
		{
			PopUtils.handler.postDelayed(this, 5);
		}
	}
	
}
