package com.meldarex.gamenews.ui.fragment;

import android.os.Message;

final class WebArticleStatusThread extends Thread {
	
	final WebArticleFragment fragment;

	WebArticleStatusThread(WebArticleFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Runs the status check off the UI thread and posts HANDLE_WEB_OK or HANDLE_WEB_FAIL back to
	 * the handler.
	 */
	@Override
	public void run() {
		boolean valid = fragment.validStatusCode(fragment.mUrl);
		Message message = new Message();
		if (valid) {
			message.arg1 = 1;
			message.what = WebArticleFragment.HANDLE_WEB_OK;
		} else {
			message.arg1 = -1;
			message.what = WebArticleFragment.HANDLE_WEB_FAIL;
		}
		
		fragment.mHandler.sendMessage(message);
	}
}
