package com.meldarex.gamenews.ui.widget;

import android.graphics.Bitmap;

/**
 * One decoded frame: the whole picture as it shows at this point, and how long it stays (ms).
 */
final class GifFrame {
	final Bitmap image;
	/**
	 * A file to load the frame from when image is null; the decoder leaves it null.
	 */
	String imageName;
	/**
	 * How long this frame stays on screen, in milliseconds.
	 */
	final int delay;
	
	GifFrame(final Bitmap image, final int delay) {
		this.image = image;
		this.delay = delay;
	}
}
