/*
 * Hides the status bar with the window FLAG_FULLSCREEN instead of view visibility flags, and
 * reports state directly through setVisible. In mode 0, show and hide both do nothing.
 */
package com.meldarex.android.common.utils;

import android.app.Activity;
import android.view.WindowManager;

final class FullscreenWindowDelegate extends SystemUiDelegate
{
	FullscreenWindowDelegate(Activity activity, int mode, int flags, SystemUiHelper.OnVisibilityChangeListener listener)
	{
		super(activity, mode, flags, listener);
		// Bit 1 of flags lets the window lay out over the whole screen; it is set once, at
		// construction.
		if ((flags & 1) != 0)
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	@Override
	final void show()
	{
		if (mode > 0)
		{
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setVisible(true);
		}
	}

	@Override
	final void hide()
	{
		if (mode > 0)
		{
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setVisible(false);
		}
	}
}
