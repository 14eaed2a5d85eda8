/*
 * View that draws its bitmap unscaled at its top-left corner with one shared Paint, and draws
 * nothing while bitmap is null.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

class ScrollableImageView extends View {
    /**
     * Created once with the view, so onDraw allocates nothing per frame.
     */
    private Paint paint = new Paint();
    private Bitmap bitmap;
    private int scrollOffset = 0;

    public ScrollableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

}
