/*
 * Draws a filled, anti-aliased circle centred in the view, with colour and radius read from
 * CircleIcon styled attributes and falling back to resource defaults. The setters change the paint
 * or radius and invalidate so onDraw repaints.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meldarex.gamenews.R;

public class CircleIcon extends View {

  private Paint paint;
  private float radius;

  public CircleIcon(Context context) {
    super(context, null);
    initAttributes(context, null, -1);
  }

  public CircleIcon(Context context, AttributeSet attrs) {
    super(context, attrs);
    //--- Reading attributes
    initAttributes(context, attrs, -1);
  }

  public CircleIcon(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // --- Read specified style
    initAttributes(context, attrs, defStyle);
  }


  private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
    Resources res = getResources();
    int defColor = res.getColor(R.color.default_circle_color);
    float defRadius = res.getDimension(R.dimen.circle_radius);

    paint = new Paint();
    paint.setAntiAlias(true);

    // -1 selects the overload without a default style; any other value is passed as defStyleAttr
    // with no default style resource.
    final TypedArray styles = defStyle == -1 ? context.obtainStyledAttributes(attrs, R.styleable.CircleIcon) :
        context.obtainStyledAttributes(attrs, R.styleable.CircleIcon, defStyle, 0);

    // index 1: color, index 0: radius
    paint.setColor(styles.getColor(R.styleable.CircleIcon_circleColor, defColor));
    radius = styles.getDimension(R.styleable.CircleIcon_circleRadius, defRadius);

    // The TypedArray is returned to the pool once both values are read.
    styles.recycle();
  }


  /**
   * Changes only the paint; no layout is requested.
   */
  public void setColor(int color) {
    this.paint.setColor(color);
    // to draw circle.
    invalidate();
  }

  public int getColor() {
    return this.paint.getColor();
  }

  public float getRadius() {
    return this.radius;
  }

  /**
   * 设置半径后，重画 Circle
   */
  public void setRadius(float radius) {
    this.radius = radius;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Centre uses integer halves, so a 41 by 41 view draws around (20, 20).
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
  }
}
