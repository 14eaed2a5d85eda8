package com.meldarex.gamenews.ui.widget.autoview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 定时自动翻页的ViewPager，最后一页之后回到第一页
 *
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds. It is read whenever the task is posted, so a change applies from the next page
     * on.
     */
    private long interval = 5000;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    /**
     * Stored only: a user's swipe at either end behaves as in a plain ViewPager.
     */
    private int slideBorderMode = 0;
    /**
     * Whether the timed move from the last page back to the first is animated.
     */
    private boolean borderAnimation = true;

    private boolean autoScroll = false;
    /**
     * Set only when a touch paused a running timer, so the finger's release undoes that pause and
     * nothing else.
     */
    private boolean stoppedByTouch = false;
    private final Handler handler = new Handler();
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposts itself, so pages keep turning until stopAutoScroll removes it.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Milliseconds between two pages.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * true: after the last page comes the first; false: the pager stays on the last page.
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * true: no timed move while a finger is down.
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void startAutoScroll() {
        autoScroll = true;
        stoppedByTouch = false;
        // Removing first leaves one pending task, so a second start doesn't double the pace.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        stoppedByTouch = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or a single page the timer keeps running but turns nothing.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (cycle) {
            // Without cycle the pager stays on the last page while the timer goes on.
            setCurrentItem(0, borderAnimation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            // The masked action lets a second finger's press or lift read as a pointer action, so
            // only the first down and the last up count.
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stopAutoScroll();
                stoppedByTouch = true;
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && stoppedByTouch) {
                // The timer starts afresh, a full interval after the finger leaves.
                startAutoScroll();
            }
        }
        // The pager still gets every event, so a swipe works while the timer is held.
        return super.dispatchTouchEvent(ev);
    }
}
