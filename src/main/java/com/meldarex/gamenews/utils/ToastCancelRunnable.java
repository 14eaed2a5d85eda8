/*
 * Cancels the shared ToastUtil.toast, which must be non-null when this runs.
 */
package com.meldarex.gamenews.utils;

final class ToastCancelRunnable implements Runnable
{

	@Override
	public final void run() {
		ToastUtil.toast.cancel();
	}

	
}
