package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页ViewPager
 *
 */
public class HeadViewPager extends ViewPager implements Runnable {

    /**
     * 是否按住
     */
    private boolean isTouching;
    /**
     * Caller's adapter as passed in; getAdapter returns this one so callers see the real page
     * count, not the wrapped one.
     */
    PagerAdapter originalAdapter;

    public HeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Auto-advance starts at construction and reposts itself every 10 seconds while the view
        // is attached.
        postDelayed(this, 10000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer stopped at detach; removing first keeps a single one.
        removeCallbacks(this);
        postDelayed(this, 10000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    private PagerAdapter wrappedAdapter;

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener == null ? null : new HeadPageChangeListener(this, listener));
    }


    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The pager itself always holds the HeadPagerAdapter wrapper; setting null clears both
        // adapters.
        wrappedAdapter = adapter == null ? null : new HeadPagerAdapter(this, adapter);
        super.setAdapter(wrappedAdapter);
        if (adapter != null && adapter.getCount() != 0) {
        	// Position 0 here means the first real page, which is internal page 1 after the shift
        	// in setCurrentItem.
        	setCurrentItem(0, false);
        }
        originalAdapter = adapter;
    }
    
    @Override
    public PagerAdapter getAdapter() {
    	return originalAdapter;
    }
    
    public PagerAdapter getMyPagerAdapter() {
    	return wrappedAdapter;
    }

    @Override
    public int getCurrentItem() {
        // Internal positions are one ahead of real positions, so subtracting 1 maps back; internal
        // page 0 reads as -1.
        return super.getCurrentItem() - 1;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Every caller position is shifted by one before reaching ViewPager, matching
        // getCurrentItem.
        super.setCurrentItem(item + 1, smoothScroll);
    }

    @Override
    public void run() {
        // A single page is never auto-advanced; the timer still reposts so it resumes if the
        // adapter changes.
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            if (!isTouching) {
                this.setCurrentItem(getCurrentItem() + 1, true);
            }
        }
        postDelayed(this, 10000L);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN sets the flag and only UP or CANCEL clears it, so auto-advance is held for the
        // whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows the caller's n pages as n+2: page 0 is a copy of the last page and page n+1 a copy of
     * the first, so a swipe off either end lands on a copy, which HeadPageChangeListener then swaps
     * for the real page.
     */
    static class HeadPagerAdapter extends PagerAdapter {
        final PagerAdapter adapter;

        HeadPagerAdapter(HeadViewPager viewPager, PagerAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * The caller's position for a page of this adapter.
         */
        int realPosition(int position) {
            int count = adapter.getCount();
            if (position == 0) {
                return count - 1;
            }
            if (position == count + 1) {
                return 0;
            }
            return position - 1;
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            return count == 0 ? 0 : count + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, realPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, realPosition(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }
    }

    /**
     * Passes page events on with the caller's positions, and when the pager comes to rest on an
     * edge copy moves it, without animation, to the real page.
     */
    static class HeadPageChangeListener implements OnPageChangeListener {
        final HeadViewPager viewPager;
        final OnPageChangeListener listener;

        HeadPageChangeListener(HeadViewPager viewPager, OnPageChangeListener listener) {
            this.viewPager = viewPager;
            this.listener = listener;
        }

        private int realPosition(int position) {
            return ((HeadPagerAdapter) viewPager.getMyPagerAdapter()).realPosition(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            listener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(realPosition(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE) {
                // getCurrentItem reads -1 on the copy of the last page and count on the copy of
                // the first.
                int count = viewPager.getAdapter().getCount();
                int current = viewPager.getCurrentItem();
                if (current == -1) {
                    viewPager.setCurrentItem(count - 1, false);
                } else if (current == count) {
                    viewPager.setCurrentItem(0, false);
                }
            }
            listener.onPageScrollStateChanged(state);
        }
    }
}
