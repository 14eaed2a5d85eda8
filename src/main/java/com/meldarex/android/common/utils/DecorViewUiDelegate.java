/*
 * Shows and hides system bars through the decor view's visibility flags, letting the system's
 * visibility callback drive the bookkeeping. show and hide only write the flags from the
 * overridable getters. The platform then calls onSystemUiVisibilityChange, which checks the mask
 * and runs hideSystemBars or showSystemBars. Those keep the action bar, the window fullscreen flag
 * and the visible state in step.
 */
package com.meldarex.android.common.utils;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

@TargetApi(11)
class DecorViewUiDelegate extends SystemUiDelegate implements View.OnSystemUiVisibilityChangeListener
{
	final View decorView;
	final SystemUiHelper systemUiHelper;

	DecorViewUiDelegate(SystemUiHelper systemUiHelper, Activity activity, int mode, int flags, SystemUiHelper.OnVisibilityChangeListener listener)
	{
		super(activity, mode, flags, listener);

		this.systemUiHelper = systemUiHelper;
		this.decorView = activity.getWindow().getDecorView();
		// Registering here means the visible state follows any change the system reports,
		// including changes made without a call to show or hide.
		this.decorView.setOnSystemUiVisibilityChangeListener(this);
	}

	@Override
	public final void onSystemUiVisibilityChange(int flags)
	{
		// Any mask bit present counts as hidden. For example, with the base mask, reported flags
		// that include STATUS_BAR_HIDDEN count as hidden, and flags of 0 count as shown.
		if ((getVisibilityMask() & flags) != 0)
			hideSystemBars();
		else
			showSystemBars();
	}

	@Override
	final void show()
	{
		decorView.setSystemUiVisibility(getShowVisibilityFlags());
	}

	@Override
	final void hide()
	{
		decorView.setSystemUiVisibility(getHideVisibilityFlags());
	}

	protected void showSystemBars()
	{
		ActionBar actionBar = this.activity.getActionBar();
		if (actionBar != null)
			actionBar.show();
		this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVisible(true);
	}

	protected void hideSystemBars()
	{
		ActionBar actionBar = this.activity.getActionBar();
		if (actionBar != null)
			actionBar.hide();
		this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVisible(false);
	}

	protected int getShowVisibilityFlags()
	{
		return 0;
	}

	protected int getHideVisibilityFlags()
	{
		return View.STATUS_BAR_HIDDEN;
	}

	protected int getVisibilityMask()
	{
		return View.STATUS_BAR_HIDDEN;
	}
}
