/*
 * Holds one full-screen lead popup in static state: showLeadPage closes any current one, builds a
 * new window and posts its showing, and dismiss and isDismiss act on that window.
 */
package com.meldarex.gamenews.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.meldarex.gamenews.R;

public class PopUtils {
	static PopupWindow popupWindow;
	static Handler handler;

	public static boolean isDismiss() {
		return (popupWindow == null || !popupWindow.isShowing());
	}

	public static void showLeadPage(Activity activity, int layoutId) {
		dismiss();
		handler = new Handler();

		View view = activity.getLayoutInflater().inflate(layoutId, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.lead_pop_anim);
		view.setOnClickListener(new PopDismissListener());
		PopShowRunnable popShowRunnable = new PopShowRunnable(activity);

		// new Handler() binds to the calling thread's Looper, so the caller needs one, as the UI
		// thread has.
		handler.post(popShowRunnable);

	}

	public static boolean dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}

}
