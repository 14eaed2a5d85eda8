/*
 * Audio focus listener for the web article fragment whose callback does nothing with any focus
 * change it receives.
 */
package com.meldarex.gamenews.ui.fragment;

import android.media.AudioManager;

final class WebArticleAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	final WebArticleFragment fragment;

	WebArticleAudioFocusListener(WebArticleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAudioFocusChange(int focusChange) {
	}
}
