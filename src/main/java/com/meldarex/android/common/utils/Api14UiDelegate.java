/*
 * Supplies the API 14 system UI flags to the decor-view delegate. Hiding always sets low profile,
 * and from mode 2 up it also hides the navigation bar. Showing passes 0, which clears every flag.
 */
package com.meldarex.android.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

@TargetApi(14)
class Api14UiDelegate extends DecorViewUiDelegate
{

	Api14UiDelegate(SystemUiHelper systemUiHelper, Activity activity, int mode, int flags, SystemUiHelper.OnVisibilityChangeListener listener)
	{
		super(systemUiHelper, activity, mode, flags, listener);
	}

	@Override
	protected int getShowVisibilityFlags()
	{
		return 0;
	}

	@Override
	protected final int getVisibilityMask()
	{
		// The mask must match a bit that hide sets for this mode, so the visibility callback can
		// tell that the bars are hidden.
		if (this.mode < 2)
			return View.SYSTEM_UI_FLAG_LOW_PROFILE;
		else
			return View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	}

	@Override
	protected int getHideVisibilityFlags()
	{
		if (this.mode >= 2)
			return View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		else
			return View.SYSTEM_UI_FLAG_LOW_PROFILE;
	}
}
