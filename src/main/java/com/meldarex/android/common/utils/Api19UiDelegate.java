package com.meldarex.android.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;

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

		if (this.mode == 3)
			i |= (flags & 2) != 0 ? 4096 : 2048;

		return i;
	}
}
