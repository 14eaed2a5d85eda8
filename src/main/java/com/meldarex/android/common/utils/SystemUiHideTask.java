package com.meldarex.android.common.utils;

final class SystemUiHideTask implements Runnable
{
	final SystemUiHelper helper;

	private SystemUiHideTask(SystemUiHelper helper)
	{
		this.helper = helper;
	}

	// package-level entry point used to reach the private constructor
	SystemUiHideTask(SystemUiHelper helper, byte tag)
	{
		this(helper);
	}

	@Override
	public final void run()
	{
		helper.hide();
	}
}
