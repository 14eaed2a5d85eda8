/*
 * Long-press listener for the web article fragment whose only effect is to claim every long press
 * on its view.
 */
package com.meldarex.gamenews.ui.fragment;

import android.view.View;

final class WebArticleLongClickListener implements View.OnLongClickListener {
	
	final WebArticleFragment fragment;

	WebArticleLongClickListener(WebArticleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Consumes the long click
		return true;
	}
}
