/*
 * Logs a message under the newsapp tag and then shows it from any thread by posting a
 * ToastShowRunnable to the activity's UI thread.
 */
package com.meldarex.gamenews.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class ThreadToastUtil {
	static Toast toast;

	public static final void toastMessage(Activity activity, String message) {
		toastMessage(activity, message, null);
	}

	public static final void toastMessage(Activity activity, String message, String level) {
		// "w" logs a warning, "e" an error; null, as the two-argument form passes, or any other
		// value logs at debug.
		if ("w".equals(level))
			Log.w("newsapp", message);
		else if ("e".equals(level))
			Log.e("newsapp", message);
		else
			Log.d("newsapp", message);

		activity.runOnUiThread(new ToastShowRunnable(activity, message));
	}
}
