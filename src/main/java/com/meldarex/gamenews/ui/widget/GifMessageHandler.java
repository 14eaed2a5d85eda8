/*
 * Shows gifView's currentBitmap for any message it receives, as a BitmapDrawable background of
 * backgroundView when that is set or else by calling redraw; exceptions are logged under the tag
 * "GifView" rather than thrown.
 */
package com.meldarex.gamenews.ui.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class GifMessageHandler extends Handler {
	final GifView view;
	
	GifMessageHandler(final GifView view) {
		this.view = view;
	}
	
	@Override
	public final void handleMessage(final Message m) {
		try {
			if (this.view.backgroundView != null)
				this.view.backgroundView.setBackgroundDrawable(new BitmapDrawable(this.view.currentBitmap));
			else
				this.view.redraw();
		} catch (final Exception e) {
			Log.e("GifView", e.toString());
		}
	}
}
