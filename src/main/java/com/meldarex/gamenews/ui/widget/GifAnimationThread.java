/*
 * Plays gifView's decoder frames in a background loop: each frame's bitmap, held by the frame or
 * decoded from its file, goes into currentBitmap, then updateFrame runs and the thread sleeps for
 * the frame's delay. It polls every 50 ms while paused or when next returns null, and ends once
 * running is false.
 */
package com.meldarex.gamenews.ui.widget;

import android.graphics.BitmapFactory;
import android.os.SystemClock;

final class GifAnimationThread extends Thread {
	final GifView gifView;
	
	GifAnimationThread(final GifView gifView) {
		this.gifView = gifView;
	}
	
	@Override
	public final void run() {
		if (this.gifView.decoder != null) {
			while (this.gifView.running) {
				// A one-frame image is shown once and its decoder freed, which ends the thread.
				if (this.gifView.decoder.getFrameCount() == 1) {
					final GifFrame frame = this.gifView.decoder.next();
					this.gifView.currentBitmap = frame.image;
					this.gifView.decoder.free();
					this.gifView.updateFrame();
					return;
				}
				
				if (!this.gifView.paused) {
					final GifFrame frame = this.gifView.decoder.next();
					
					if (frame == null) {
						SystemClock.sleep(50);
						continue;
					}
					
					if (frame.image != null)
						this.gifView.currentBitmap = frame.image;
					else if (frame.imageName != null)
						this.gifView.currentBitmap = BitmapFactory.decodeFile(frame.imageName);
					
					final long delay = frame.delay;
					
					// With no frame listener set, the thread ends here and updateFrame is not
					// called.
					if (this.gifView.frameListener != null)
						this.gifView.updateFrame();
					else
						return;
					
					SystemClock.sleep(delay);
				} else
					SystemClock.sleep(50);
			}
		}
	}
}
