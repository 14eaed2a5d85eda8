package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows an animated GIF. The data is decoded on its own thread; a tap (showAnimation) starts the
 * frames, each shown for its own delay.
 */
public class GifView extends ImageView implements GifAction {
	
	/**
	 * COVER shows the first frame as a still picture until the animation starts.
	 */
	public enum GifImageType {
		COVER
	}
	
	GifDecoder decoder;
	volatile boolean running;
	volatile boolean paused;
	volatile Bitmap currentBitmap;
	/**
	 * Gets the decoder's reports; the animation thread stops after one frame without it.
	 */
	GifAction frameListener = this;
	/**
	 * When set, frames become its background instead of this view's picture.
	 */
	View backgroundView;
	private final GifMessageHandler handler;
	private GifAnimationThread animationThread;
	private volatile GifImageType imageType;
	
	public GifView(final Context context) {
		super(context);
		this.handler = new GifMessageHandler(this);
	}
	
	/**
	 * Starts decoding; a null stream is ignored.
	 */
	public void setGifImage(final InputStream in) {
		if (in == null)
			return;
		// The listener is read now, so set frameListener before this call. Each call makes a new
		// decoder.
		this.decoder = new GifDecoder(in, this.frameListener);
		this.decoder.start();
	}
	
	public void setGifImageType(final GifImageType type) {
		this.imageType = type;
		showCover();
	}
	
	/**
	 * Starts the animation thread once.
	 */
	public void showAnimation() {
		// Needs a decoder from setGifImage. Once a thread has been made, later calls do nothing,
		// even after destroy.
		if (this.decoder == null || this.animationThread != null)
			return;
		this.running = true;
		this.animationThread = new GifAnimationThread(this);
		this.animationThread.start();
	}
	
	/**
	 * Stops the animation thread and drops the decoded frames.
	 */
	public void destroy() {
		this.running = false;
		if (this.decoder != null)
			this.decoder.free();
	}
	
	@Override
	public void parseOk(final boolean ok, final int parseStatus) {
		// Only a successful report with status 1 shows the cover.
		if (ok && parseStatus == 1)
			showCover();
	}
	
	private void showCover() {
		// Runs from both setGifImageType and parseOk. It acts only once COVER is chosen and the
		// decoder has a first image, whichever of the two comes last.
		if (this.imageType == GifImageType.COVER && this.decoder != null && this.decoder.getImage() != null) {
			this.currentBitmap = this.decoder.getImage();
			updateFrame();
		}
	}
	
	/**
	 * Called from any thread; the picture changes on the main thread.
	 */
	void updateFrame() {
		this.handler.sendEmptyMessage(0);
	}
	
	void redraw() {
		setImageBitmap(this.currentBitmap);
	}
}
