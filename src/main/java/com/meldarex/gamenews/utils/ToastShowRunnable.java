/*
 * Replaces the shared ThreadToastUtil.toast with a new short toast of the given text. Any previous
 * toast is cancelled first, so only the latest one stays visible.
 */
package com.meldarex.gamenews.utils;

import android.app.Activity;
import android.widget.Toast;

final class ToastShowRunnable implements Runnable
{

	final Activity activity;
	final String text;
	
	ToastShowRunnable(Activity activity,String text)
	{
		this.activity=activity;
		this.text=text;
	}
	
	@Override
	public final void run() {
		if(ThreadToastUtil.toast!=null){
			ThreadToastUtil.toast.cancel();
			ThreadToastUtil.toast=null;
		}
		// Toast.makeText needs a thread with a Looper, so run this on one such as the main thread.
		ThreadToastUtil.toast=Toast.makeText(this.activity, text, Toast.LENGTH_SHORT);
		ThreadToastUtil.toast.show();
	}

	
}
