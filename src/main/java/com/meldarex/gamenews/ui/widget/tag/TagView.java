/*
 * Draws one tag's word in its bundle's colour, sized by its weight, and measures itself to the
 * exact box of the text so the cloud can centre and scale it.
 */
package com.meldarex.gamenews.ui.widget.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * 标签云中的一个标签
 *
 */
public class TagView extends View {

    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TagView(Context context, TagBundle bundle) {
        super(context);
        text = bundle.text;
        paint.setColor(bundle.color);
        // A heavier tag is drawn larger: 12sp plus 2sp per weight, up to 28sp.
        float size = 12 + 2 * Math.min(bundle.weight, 8);
        // The size in sp becomes pixels for this display; weight 3 gives 18sp.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Width is the text's advance rounded up, height runs from the font's top to its bottom;
        // the parent's specs are not consulted.
        setMeasuredDimension((int) Math.ceil(paint.measureText(text)), metrics.bottom - metrics.top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A baseline at minus the font's top puts the text's highest reach at y 0, inside the
        // measured box.
        canvas.drawText(text, 0, -paint.getFontMetricsInt().top, paint);
    }

    /**
     * 标签的文字、权重和颜色；颜色是颜色值，不是资源id
     */
    public static class TagBundle {
        final String text;
        final int weight;
        final int color;

        public TagBundle(String text, int weight, int color) {
            this.text = text;
            this.weight = weight;
            this.color = color;
        }
    }
}
