/*
 * Drives the tag cloud's auto-scroll. Each run scrolls once and re-posts the fragment's
 * refreshTask 35 ms later, and this stops once tagCloudView is null.
 */
package com.meldarex.gamenews.ui.fragment;

final class ShakingScrollTask implements Runnable {
	
	final ShakingFragment fragment;

	ShakingScrollTask(ShakingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		if (fragment.tagCloudView != null) {
			fragment.tagCloudView.autoScroll(-0.25f, -3.0f);
			fragment.handler.postDelayed(fragment.refreshTask,
					35L);
		}
	}
}
