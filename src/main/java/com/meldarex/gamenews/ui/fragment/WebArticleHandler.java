package com.meldarex.gamenews.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WebArticleHandler extends Handler {
	
	final WebArticleFragment fragment;

	WebArticleHandler(WebArticleFragment flow) {
		fragment = flow;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// 21 and 22 come from WebArticleStatusThread: 21 means the URL check passed, 22 means it
		// failed.
		switch (msg.what) {
		case 21:
			if(fragment.mWebView != null) {
				fragment.mWebView.loadUrl(fragment.mUrl);
			}

			break;
		case 22:
			if(fragment.isReload){
				fragment.stopLoading();
			} else {
				fragment.showError();
			}

			break;

		case 17:
			fragment.setIconHeight(msg.arg1);

			break;

		case 18:
			fragment.hideLoading();
			break;
		case 19:

			if(!fragment.isHiddenMode) {
				fragment.showPopUp(fragment.mIvShare);
			}
			break;

		case 20:
			fragment.toFav4DB();

			break;
		// Hidden mode hides all share and favourite controls. Visible mode shows only the two main
		// icons.
		case 23:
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
