/*
 * Adds immersive hiding for mode 3 on API 19, while the show flags come unchanged from the final
 * API 16 method.
 */
package com.meldarex.android.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

@TargetApi(19)
final class Api19UiDelegate extends Api16UiDelegate
{

	Api19UiDelegate(SystemUiHelper systemUiHelper, Activity activity, int mode, int flags, SystemUiHelper.OnVisibilityChangeListener listener)
	{
		super(systemUiHelper, activity, mode, flags, listener);
	}

	@Override
	protected final int getHideVisibilityFlags()
	{
		int i = super.getHideVisibilityFlags();

		// Bit 2 of flags chooses sticky immersive, where bars swiped in hide again on their own,
		// over plain immersive, where a swipe clears the hide flags.
		if (this.mode == 3)
			i |= (flags & 2) != 0 ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_IMMERSIVE;

		return i;
	}
}
