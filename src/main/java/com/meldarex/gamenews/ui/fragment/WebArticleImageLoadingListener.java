/*
 * Follows the download of the article's share picture. The fragment's isLoadingSharePic flag is
 * set when loading starts, completion is only logged, and failure and cancel do nothing.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class WebArticleImageLoadingListener implements ImageLoadingListener {
	
	final WebArticleFragment fragment;

	WebArticleImageLoadingListener(WebArticleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.isLoadingSharePic = true;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Log.e("WebArticle", "download share pic ok!");

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
				
	}
}
