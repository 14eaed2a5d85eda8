package com.meldarex.android.common.utils;

import android.app.Activity;

final class FullscreenWindowDelegate extends SystemUiDelegate
{
	FullscreenWindowDelegate(Activity activity, int mode, int flags, SystemUiHelper.OnVisibilityChangeListener listener)
	{
		super(activity, mode, flags, listener);
		if ((flags & 1) != 0)
			activity.getWindow().addFlags(768);
	}

	@Override
	final void show()
	{
		if (mode > 0)
		{
			activity.getWindow().clearFlags(1024);
			setVisible(true);
		}
	}

	@Override
	final void hide()
	{
		if (mode > 0)
		{
			activity.getWindow().addFlags(1024);
			setVisible(false);
		}
	}
}
