/*
 * Runnable that calls hide on the given SystemUiHelper when run, so a hide can be posted to a
 * Handler.
 */
package com.meldarex.android.common.utils;

final class SystemUiHideTask implements Runnable
{
	final SystemUiHelper helper;

	SystemUiHideTask(SystemUiHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public final void run()
	{
		helper.hide();
	}
}
