/*
 * Extends the API 14 flags for API 16. For any mode above 0, both show and hide keep the layout
 * fullscreen and stable. Hide also sets the fullscreen flag, and from mode 2 up the layout ignores
 * the navigation bar as well. Toggling the bars touches the action bar only in mode 0.
 */
package com.meldarex.android.common.utils;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

@TargetApi(16)
class Api16UiDelegate extends Api14UiDelegate
{
	Api16UiDelegate(SystemUiHelper systemUiHelper, Activity activity, int mode, int flags, SystemUiHelper.OnVisibilityChangeListener listener)
	{
		super(systemUiHelper, activity, mode, flags, listener);
	}

	@Override
	protected final int getShowVisibilityFlags()
	{
		int i = super.getShowVisibilityFlags();

		// The layout flags stay set while the bars are shown, so the content keeps the same bounds
		// whether the bars are up or down.
		if (this.mode > 0)
		{
			i |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			if (this.mode >= 2)
				i |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		}
		return i;
	}

	@Override
	protected int getHideVisibilityFlags()
	{
		int i = super.getHideVisibilityFlags();

		if (this.mode > 0)
		{
			i |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
			if (this.mode >= 2)
				i |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		}
		return i;
	}

	@Override
	protected final void showSystemBars()
	{
		ActionBar actionBar;

		// Unlike the base class, this never changes the window's FLAG_FULLSCREEN; only mode 0
		// shows or hides the action bar.
		if (this.mode == 0)
		{
			actionBar = activity.getActionBar();
			if (actionBar != null)
				actionBar.show();
		}
		setVisible(true);
	}

	@Override
	protected final void hideSystemBars()
	{
		ActionBar actionBar;

		if (this.mode == 0)
		{
			actionBar = activity.getActionBar();
			if (actionBar != null)
				actionBar.hide();
		}
		setVisible(false);
	}
}
