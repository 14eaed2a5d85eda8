/*
 * Image-loader displayer that wraps each loaded bitmap in the library's RoundedDrawable, with a
 * corner radius of 25 and a margin of 0. It accepts only targets that wrap an ImageView.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

final class RoundedBitmapDisplayer implements BitmapDisplayer {
	
	protected final int cornerRadius;
	protected final int margin;
	
	final AbsShakeFragment fragment;

	RoundedBitmapDisplayer(AbsShakeFragment fragment) {
		this.fragment = fragment;
		
		cornerRadius = 25;
		margin = 0;
	}
	
	@Override
	public final void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Any other ImageAware throws here, so a displayer set on a non-ImageView target fails
		// when an image is displayed, not when it is configured.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		
		imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
	}
}
