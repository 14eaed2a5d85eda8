/*
 * Drives the activity's progress bar from the web view's load progress and marks the error page's
 * refresh complete when loading ends.
 */
package com.meldarex.gamenews.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meldarex.gamenews.utils.ViewUtils;

final class WebPageChromeClient extends WebChromeClient {
	final WebPageActivity activity;

	WebPageChromeClient(WebPageActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(WebView webView, int progress) {
		super.onProgressChanged(webView, progress);
		// At 0 or 100 the bar is hidden and the error refresh ends. A value in between shows the
		// bar at that value; for example, 45 draws it at 45.
		if ((progress == 0) || (progress == 100)) {
			ViewUtils.setGone(activity.progressBar, true);
			if (activity.errorPage != null)
				activity.errorPage.onRefreshComplete();
		} else {
			ViewUtils.setGone(activity.progressBar, false);
			activity.progressBar.setProgress(progress);
		}
	}
}
