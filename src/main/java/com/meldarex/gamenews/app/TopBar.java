package com.meldarex.gamenews.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * The bar above an activity's content. Item 1 is the back icon, item 2 the action icon.
 */
public interface TopBar {

  /**
   * These replace the activity's own setContentView; content sits below the bar unless showAtTop
   * was called.
   */
  void setContentView(int layoutResID);

  void setContentView(View view);

  void setContentView(View view, ViewGroup.LayoutParams params);

  void setonTopBarItemSelectedListener(OnItemSelectedListener listener);

  void setTitle(int titleResid);

  void setTitle(CharSequence title);

  void setTitleColor(int color);

  void setSubTitle(int subTitleResid);

  void setShareKey(int sharekeyResid);

  void setShareKey(CharSequence sharekey);

  void showTitle(boolean visible);

  void showSubTitle(boolean visible);

  void showBack(boolean visible);

  void showAction(boolean visible);

  void hide();

  void show();

  /**
   * Lays the bar over the top of the content instead of above it.
   */
  void showAtTop();

  void setBackImageResource(int resId);

  void setActionImageResource(int resId);

  void setBackgroundResource(int resId);

  void setBackgroundColor(int color);

  interface OnItemSelectedListener {
    /**
     * id is 1 or 2 as in the interface comment; no other value is sent.
     */
    void onItemSelected(int id);
  }
}
