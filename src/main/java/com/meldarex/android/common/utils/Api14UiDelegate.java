package com.meldarex.android.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;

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
		if (this.mode < 2)
			return 1;
		else
			return 2;
	}

	@Override
	protected int getHideVisibilityFlags()
	{
		if (this.mode >= 2)
			return 1 | 2;
		else
			return 1;
	}
}
