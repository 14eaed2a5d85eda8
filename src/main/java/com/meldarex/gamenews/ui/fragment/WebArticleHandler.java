/*
 * Turns the web article fragment's messages into UI changes on the looper this handler was created
 * on. These include loading the checked URL, showing an error, setting the icon height, hiding the
 * loading view, opening the share pop-up, saving a favourite and setting the visibility of the
 * share and favourite controls.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WebArticleHandler extends Handler {
	
	final WebArticleFragment fragment;

	WebArticleHandler(WebArticleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// HANDLE_WEB_OK and HANDLE_WEB_FAIL come from WebArticleStatusThread: the URL check passed or
		// failed.
		switch (msg.what) {
		case WebArticleFragment.HANDLE_WEB_OK:
			if(fragment.mWebView != null) {
				fragment.mWebView.loadUrl(fragment.mUrl);
			}

			break;
		case WebArticleFragment.HANDLE_WEB_FAIL:
			// During a reload, a failed check only stops loading; otherwise the error view is
			// shown.
			if(fragment.isReload){
				fragment.stopLoading();
			} else {
				fragment.showError();
			}

			break;

		case WebArticleFragment.HANDLE_ICON:
			// arg1 of the message carries the height.
			fragment.setIconHeight(msg.arg1);

			break;

		case WebArticleFragment.HANDLE_LOADING:
			fragment.hideLoading();
			break;
		case WebArticleFragment.HANDLE_SHOW_POP:

			if(!fragment.isHiddenMode) {
				fragment.showPopUp(fragment.mIvShare);
			}
			break;

		case WebArticleFragment.HANDLE_FAV:
			fragment.toFav4DB();

			break;
		case WebArticleFragment.HANDLE_LOADHTML:
			// Hidden mode hides all six share and favourite controls. Otherwise only the two main
			// icons are made visible, and the roll icons and text labels stay as they were.
			if(fragment.isHiddenMode)
			{
				fragment.mIvFav.setVisibility(View.INVISIBLE);
				fragment.mIvShare.setVisibility(View.INVISIBLE);
				fragment.mIvRollFav.setVisibility(View.INVISIBLE);
				fragment.mIvRollShare.setVisibility(View.INVISIBLE);
				fragment.mTvShare.setVisibility(View.INVISIBLE);
				fragment.mTvFav.setVisibility(View.INVISIBLE);
				
			}else
			{
				fragment.mIvFav.setVisibility(View.VISIBLE);
				fragment.mIvShare.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}
}
