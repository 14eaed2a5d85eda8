/*
 * Arranges five radio-button tabs in a row, the middle one a square that rises above the others,
 * and turns checked radio ids into tab positions 0 to 4. onMeasure takes the content height from
 * the first tab, sizes the middle tab from it and splits the rest of the width evenly; onLayout
 * then places children left to right on the bottom edge. draw moves the background into a field
 * and dispatchDraw paints it only over the bottom content-height strip.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meldarex.gamenews.R;

/**
 * 底部五个 tab 的导航栏。
 * <p/>
 * ------------------
 * | 1 ｜ 2 | ３｜ 4|  5 |
 * ------------------
 * <p/>
 * 中间的 tab 为正方形，边长为内容高度再加四分之一，高出栏体。
 */
public class BottomBar extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
  private OnTabChangedListener tabChangedListener = null;
  private OnCheckedChangeListener checkedChangeListener = null;
  private RadioButton firstTabButton; // 首页
  private RadioButton secondTabButton; // 分类
  private RadioButton thirdTabButton; // 订阅
  private RadioButton fourthTabButton; // 消息
  private RadioButton fifthTabButton; // "我的"
  private Drawable backgroundDrawable = null;
  /**
   * -1 until the first onMeasure, then the first tab's measured height.
   */
  private int contentHeight = -1;
  private ContentHeightChangedListener contentHeightChangedListener;


  public BottomBar(Context context) {
    super(context);
    initViews();
  }


  public BottomBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  @Override
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    // Keep the outside listener; super's slot is held by this bar.
    this.checkedChangeListener = listener;
  }

  public int getContentHeight() {
    return contentHeight;
  }

  public void setContentHeightChangedListener(ContentHeightChangedListener l) {
    this.contentHeightChangedListener = l;
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    //First measure height.
    firstTabButton.measure(MeasureSpec.makeMeasureSpec(widthSize / 5, MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST));
    // Measured against a fifth of the width; the listener hears the height on every measure pass,
    // changed or not.
    contentHeight = firstTabButton.getMeasuredHeight();
    if (null != contentHeightChangedListener) {
      contentHeightChangedListener.onContentHeightChanged(contentHeight);
    }
    // For example a content height of 48 gives bulge 12 and a 60 by 60 middle tab.
    final int bulge = firstTabButton.getMeasuredHeight() / 4;

    // 中间的 tab: 正方形，比内容高度多出 bulge
    thirdTabButton.measure(MeasureSpec.makeMeasureSpec(contentHeight + bulge, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(contentHeight + bulge, MeasureSpec.EXACTLY));
    // The bulge also pads every side, leaving 36 by 36 inside a 60 square.
    thirdTabButton.setPadding(bulge, bulge, bulge, bulge);

    // Width 360 minus 60 leaves 300, so each other tab gets exactly 75; integer division drops any
    // remainder.
    final int remainWidth = widthSize - thirdTabButton.getMeasuredWidth();
    final int leftWidth = remainWidth / 4;
    measureChild_(firstTabButton, leftWidth, heightSize);
    measureChild_(secondTabButton, leftWidth, heightSize);
    measureChild_(fourthTabButton, leftWidth, heightSize);
    measureChild_(fifthTabButton, leftWidth, heightSize);

    setMeasuredDimension(widthSize, thirdTabButton.getMeasuredHeight());
  }

  protected void measureChild_(View child, int itemWidth, int heightSize) {
    child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Lay children out left to right, aligned to the bottom.
    int posX = 0;
    for (int i = 0, count = getChildCount(); i < count; ++i) {
      View child = getChildAt(i);
      // Bottom alignment: in a 60 high bar a 48 high tab gets top 12 and the middle tab top 0.
      int posY = getMeasuredHeight() - child.getMeasuredHeight();
      // posX advances first, so each child's left edge is the running total minus its own width.
      posX += child.getMeasuredWidth();
      child.layout(posX - child.getMeasuredWidth(), posY,
          posX, posY + child.getMeasuredHeight());
    }
  }

  @Override
  public void draw(Canvas canvas) {
    Drawable backgroundDrawable = getBackground();
    if (null != backgroundDrawable) {
      this.backgroundDrawable = backgroundDrawable;
      // Only the bottom strip, top 12 to 60 in the example, gets the background.
      this.backgroundDrawable.setBounds(0 , getMeasuredHeight() - getContentHeight(), getMeasuredWidth(), getMeasuredHeight());
      // Clearing it keeps super.draw from painting the full bounds; getBackground is then null, so
      // this runs again only after a new background is set.
      setBackgroundDrawable(null);
    }
    super.draw(canvas);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    if(null != backgroundDrawable) {
      // Painted before super.dispatchDraw so every tab is drawn on top of the strip.
      backgroundDrawable.draw(canvas);
    }
    super.dispatchDraw(canvas);
  }

  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.bottom_bar_inclue, this);

    firstTabButton = (RadioButton) findViewById(R.id.bb_home_tab);
    secondTabButton = (RadioButton) findViewById(R.id.bb_category_tab);
    thirdTabButton = (RadioButton) findViewById(R.id.bb_subscribe_tab);
    fourthTabButton = (RadioButton) findViewById(R.id.bb_message_tab);
    fifthTabButton = (RadioButton) findViewById(R.id.bb_me_tab);

    // The bar listens on super itself; outside listeners are kept separately.
    super.setOnCheckedChangeListener(this);
  }


  private void dispatchTabChanged(int position) {
    if (null != this.tabChangedListener) {
      this.tabChangedListener.onTabChanged(position);
    }
  }

  public void setOnTabChangedListener(OnTabChangedListener l) {
    this.tabChangedListener = l;
  }

  // Implement RadioButton changed listener.
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Each of the five tab ids maps to its position; other ids raise no tab event.
    switch (checkedId) {
      case R.id.bb_home_tab:
        dispatchTabChanged(0);
        break;
      case R.id.bb_category_tab:
        dispatchTabChanged(1);
        break;
      case R.id.bb_subscribe_tab:
        dispatchTabChanged(2);
        break;
      case R.id.bb_message_tab:
        dispatchTabChanged(3);
        break;
      case R.id.bb_me_tab:
        dispatchTabChanged(4);
        break;
      default:
        break;
    }

    // Told after the tab listener, for every id, with this bar passed as the group.
    if (null != this.checkedChangeListener) {
      this.checkedChangeListener.onCheckedChanged(this, checkedId);
    }
  }

  public interface ContentHeightChangedListener {
    public void onContentHeightChanged(int height);
  }

  public interface OnTabChangedListener {
    // 首页： 0
    // 分类： 1
    // 订阅： 2
    // 消息:  3
    // "我的" 4
    public void onTabChanged(int position);
  }
}
