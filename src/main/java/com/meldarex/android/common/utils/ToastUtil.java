/*
 * Shows toasts through one shared Toast, reusing it so that rapid calls replace the text instead
 * of queueing. The toast is cancelled one second after the latest call.
 */
package com.meldarex.android.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil
{
	static Toast toast;
	
	private static Handler handler = new Handler();
	
	private static Runnable cancelTask = new ToastCancelTask();
	
	public static void show(Context context, CharSequence text, int duration)
	{
        // Removing the pending cancel first makes each call restart the timer: calls at 0 ms and
        // 600 ms cancel at 1600 ms.
        handler.removeCallbacks(cancelTask);
        
		// Once created, the toast keeps its first context and duration; later durations are
		// ignored.
		if (toast != null) {
			toast.setText(text);
		}
		else {
			toast = Toast.makeText(context, text, duration);
		}
		
		handler.postDelayed(cancelTask, 1000);
		
		toast.show();
	}
	
	public static void show(Context context, int resId, int duration)
	{
		Resources resources = context.getResources();
		show(context, resources.getString(resId),duration);	
	}
	
}
