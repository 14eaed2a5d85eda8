/*
 * Clears cached files in the background. It deletes the activity's cache directory, then the app's
 * cache path if that is a different place, and posts CacheClearDoneTask when it is finished.
 */
package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.utils.IOUtils;

import java.io.IOException;

final class CacheClearTask implements Runnable {
	
	final RightMenuFragment fragment;

	CacheClearTask(RightMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		try {
			IOUtils.deleteDirectory(RightMenuFragment.activity.getCacheDir());
			// The paths are compared so that one directory is not deleted twice when both point to
			// the same place.
			if(!RightMenuFragment.activity.getCacheDir().getPath().equals(JoymeApp.getContext().getCachePath().getPath())) {
				IOUtils.deleteDirectory(JoymeApp.getContext().getCachePath());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// This is posted even after an IOException, so the progress dialog shown at the start
		// still gets dismissed.
		JoymeApp.post(new CacheClearDoneTask(this));
	}
}
