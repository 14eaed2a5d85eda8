/*
 * Holds the activity, mode, flag bits and listener shared by each delegate, and tracks whether the
 * bars count as visible, starting as true.
 */
package com.meldarex.android.common.utils;

import android.app.Activity;

abstract class SystemUiDelegate
{
	final int mode;
	final int flags;
	boolean visible = true;
	final Activity activity;
	final SystemUiHelper.OnVisibilityChangeListener listener;

	SystemUiDelegate(Activity activity, int mode, int flags, SystemUiHelper.OnVisibilityChangeListener listener)
	{
		this.activity = activity;
		this.mode = mode;
		this.flags = flags;
		this.listener = listener;
	}

	abstract void show();

	abstract void hide();

	final void setVisible(boolean visible)
	{
		// The listener is told on every call, even when the value has not changed.
		this.visible = visible;

		if (listener != null)
			this.listener.onVisibilityChange(this.visible);
	}
}
