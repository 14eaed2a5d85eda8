/*
 * Horizontal tab strip that follows a ViewPager. setViewPager(view, titles) registers the strip as
 * the pager's page listener and builds one equal-width TextView per title; a click on a tab moves
 * the pager to that page. Page scroll events update currentPosition and positionOffset, scroll the
 * strip and redraw it, and dispatchDraw paints the highlight drawable behind the texts, sliding
 * between the current and next tab. Page selection recolours the texts. Each event is then passed
 * on to the listener given through setOnPageChangeListener.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;

/**
 * 来回可拉动的顶部滑动条
 */
public class ScrollableTab extends HorizontalScrollView implements View.OnClickListener, PageIndicator  {
    /**
     * Page index and fraction toward the next page from the latest onPageScrolled, read by
     * dispatchDraw under the same lock.
     */
    private int currentPosition;
    private float positionOffset;
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Last position sent to scrollTo, so an unchanged value skips the call.
     */
    private int lastScrollX;
    private int scrollState;
    Drawable indicator;

    String[] titles={"最新","我很长很长的","我看过的"};
    public ScrollableTab(Context context) {
        super(context);
        initLayout();
    }

    public ScrollableTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ScrollableTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(params);
        addView(tabContainer);

        // Lets the weighted tabs below stretch to fill the strip when their natural widths fit
        // inside it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // The selected tab's highlight, drawn behind the tab texts.
        indicator = getResources().getDrawable(R.drawable.bg_line_select);
    }

    @Override
    public void setViewPager(ViewPager view, String[] titles) {
        // Binds first, so the colours below read this pager, and a pager without an adapter throws
        // before any tab is built; tabs are rebuilt even when the pager was already bound.
        setViewPager(view);
        this.titles = titles;
        tabContainer.removeAllViews();

        for (int i = 0; i < this.titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(this.titles[i]);
            tv.setTextSize(17);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setPadding(20, 0, 20, 0);

            if ((viewPager == null && i == 0) || (viewPager != null && viewPager.getCurrentItem() == i)) {
                tv.setTextColor(Color.parseColor("#78af00"));
            } else {
                tv.setTextColor(Color.parseColor("#c1c1c1"));
            }
            // The tag is the page index that onClick passes back to the pager.
            tv.setTag(i);
            tv.setOnClickListener(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tabContainer.addView(tv, params);
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager == viewPager) {
            return;
        }

        // The old pager's listener is cleared so it stops driving this strip.
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
        }

        // The pager needs its adapter before it is bound here.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (tabContainer.getChildCount() == 0) {
            return;
        }
        canvas.save();

        // indicator is set in initLayout.
        View currentTab = tabContainer.getChildAt(currentPosition);
        View nextTab = tabContainer.getChildAt(currentPosition + 1);
        synchronized (this) {
            if (currentPosition < tabContainer.getChildCount() - 1) {
                int lineWidth = 0;
                int lineLeft = 0;
                // Example: current tab spans 0 to 100, next tab 100 to 250, offset 0.5: the left
                // edge moves by 50 and the right by 75, so the bounds span 50 to 175.
                if (positionOffset != 0) {
                    lineLeft = (int) ((nextTab.getLeft() - currentTab.getLeft()) * positionOffset);
                    lineWidth = (int) ((nextTab.getRight() - currentTab.getRight()) * positionOffset);
                }
                indicator.setBounds(lineLeft + currentTab.getLeft(), 0, lineWidth + currentTab.getRight(), getMeasuredHeight());

            } else {
                // On the last tab there is no next one to slide toward, so the highlight covers
                // that tab alone.
                indicator.setBounds(currentTab.getLeft(), 0, currentTab.getRight(), getMeasuredHeight());
            }

        }
        // Drawn before super.dispatchDraw so the tab texts paint over the highlight.
        indicator.draw(canvas);


        canvas.restore();

        super.dispatchDraw(canvas);
    }

    @Override
    public void setCurrentItem(int item) {
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        synchronized (this) {
            this.currentPosition = position;
            this.positionOffset = positionOffset;

            // Needs a tab for every page position. Example: tab at left 300, width 120, offset
            // 0.25 gives 330; on a 400 px strip that becomes 130, putting that point at the
            // strip's middle.
            int offset = (int) (tabContainer.getChildAt(position).getWidth() * positionOffset);
            int newScrollX = tabContainer.getChildAt(position).getLeft() + offset;

            // Only page 0 with no offset keeps the unshifted value, leaving the strip at tab 0's
            // left edge.
            if (position > 0 || offset > 0) {
                newScrollX -= getWidth() / 2;
            }

            if (newScrollX != lastScrollX) {
                lastScrollX = newScrollX;
                scrollTo(newScrollX, 0);
            }

            invalidate();
        }
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        synchronized (this) {
            invalidate();
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                // Every child is a TextView, since setViewPager(view, titles) adds nothing else.
                TextView tvTab = (TextView) tabContainer.getChildAt(i);
                if (position == i) {
                    tvTab.setTextColor(Color.parseColor("#78af00"));
                } else {
                    tvTab.setTextColor(Color.parseColor("#c1c1c1"));
                }
            }
        }
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onClick(View v) {
        if (viewPager != null) {
            viewPager.setCurrentItem(Integer.parseInt("" + v.getTag()), true);
        }
    }


}
