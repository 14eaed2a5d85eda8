/*
 * A TextView whose constructors and setTypeface pass straight to the superclass, adding no
 * behaviour of its own.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

  public FontTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public FontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FontTextView(Context context) {
    super(context);
  }


  /**
   * Passes both arguments to TextView unchanged.
   */
  @Override
  public void setTypeface(Typeface tf, int style)  {
    super.setTypeface(tf, style);
  }
}
