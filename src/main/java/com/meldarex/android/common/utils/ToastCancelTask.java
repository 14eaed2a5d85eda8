/*
 * Cancels the toast shared through ToastUtil.toast; ToastUtil posts this one second after each
 * show.
 */
package com.meldarex.android.common.utils;

 final class ToastCancelTask implements Runnable
 {
	@Override
	public final void run()
	{
		ToastUtil.toast.cancel();
	}
}
