package com.meldarex.gamenews.ui.fragment;

/**
 * Holds only a reference to the fragment.
 */
final class WebArticleRef {
	
	final WebArticleFragment fragment;

	WebArticleRef(WebArticleFragment flow) {
		fragment = flow;
	}
}
