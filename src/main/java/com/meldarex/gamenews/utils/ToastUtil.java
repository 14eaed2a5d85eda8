/*
 * Shows text through one reused Toast and schedules hideRunnable one second after each show, first
 * removing any pending run, so rapid calls restart the one-second timer.
 */
package com.meldarex.gamenews.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil
{
	static Toast toast;

	private static Handler handler = new Handler();

	private static Runnable hideRunnable = new ToastCancelRunnable();


	public static void show(Context context, String text, int duration)
	{
		handler.removeCallbacks(hideRunnable);

		if (toast != null)
		{
			toast.setText(text);
		}
		else
		{
			// Context and duration take effect only here, on first creation; later calls only
			// replace the text.
			toast = Toast.makeText(context, text, duration);
		}
		handler.postDelayed(hideRunnable, 1000);
		toast.show();
	}

	public static void show(Context context, int resId, int duration)
	{
		Resources resources = context.getResources();
		String text = resources.getString(resId);
		show(context, text, duration);
	}
}
