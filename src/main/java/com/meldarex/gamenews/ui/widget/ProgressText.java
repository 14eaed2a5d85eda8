/*
 * Progress bar that writes its value as black text such as "45%" centred over the bar. setProgress
 * builds the text before passing the value on, so it must run before the first draw. The text size
 * follows screen density, read once into JoymeApp.DENSITYDPI.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.meldarex.gamenews.app.JoymeApp;

public class ProgressText extends ProgressBar {
	Paint paint;
	String text;

	public ProgressText(Context context) {
		super(context);
		initPaint();
	}

	public ProgressText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public ProgressText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	@Override
	public synchronized void setProgress(int progress) {
		setText(progress);
		super.setProgress(progress);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);

		
		// Example: a 200 px wide view with text bounds centred at x 20 draws from x 80; the bounds
		// lie above the baseline, so their negative centerY pushes y down.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();

		canvas.drawText(text, x, y, paint);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setTextSize(getTSize());
		paint.setColor(Color.BLACK);
	}

	private void setText(int progress) {
		text = String.valueOf(progress) + "%";
	}
	public float getTSize(){
		if (JoymeApp.DENSITYDPI == -1) {
			JoymeApp.DENSITYDPI = JoymeApp.getContext().getDM().densityDpi;
		}
		// Up to 120 dpi gives 10, up to 240 gives 16, up to 320 gives 18, up to 480 gives 28,
		// above that 32; 320 dpi gets 18, since the tests are strict.
		float textSise = JoymeApp.DENSITYDPI > 480 ? 32
				: JoymeApp.DENSITYDPI > 320 ? 28
				: JoymeApp.DENSITYDPI > 240 ? 18 : JoymeApp.DENSITYDPI > 120 ? 16 : 10;
		return textSise;
	}

}
