package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 引导页：子View横向排成一页一页，滑动翻页，滑过最后一页进入首页
 *
 */
public class HScrollLayout extends ViewGroup {

    /**
     * A release faster than this (px/s) turns the page whatever the distance.
     */
    private static final int SNAP_VELOCITY = 600;

    /**
     * Drives the settle after a release; computeScroll reads it on every frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float lastMotionX;
    private boolean dragging = false;
    /**
     * The last page reported to the listener; it starts at 0.
     */
    private int currentPage = 0;
    private OnPagerChangedListener pageListener;

    public HScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageListener(OnPagerChangedListener listener) {
        pageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        // Every page fills the layout.
        int pageWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidth, pageHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // Pages sit side by side, so width 720 puts page 2 at 1440..2160. Scrolling, not
            // layout, picks the page that shows.
            page.layout(i * width, 0, (i + 1) * width, page.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps asking for frames until the scroller finishes.
            postInvalidate();
        }
    }

    /**
     * Takes the gesture from the pages once it moves sideways past the touch slop, so a button on
     * a page still gets plain taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastMotionX = x;
            // A page still settling is caught by the new touch.
            dragging = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(x - lastMotionX) > touchSlop) {
                dragging = true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        }
        // true hands the rest of the gesture to onTouchEvent, and the page under the finger gets a
        // cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        int width = getWidth();
        // Scroll x that shows the last page: 3 pages of 720px give 1440.
        int lastPageX = (getChildCount() - 1) * width;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A touch during a settle stops it where it is, so the drag goes on from the shown
            // position.
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            lastMotionX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving the finger left moves the content left, so scroll x grows by the distance
            // moved.
            int scrollX = getScrollX() + (int) (lastMotionX - x);
            lastMotionX = x;
            // Nothing before the first page; past the last page the pull goes on for up to one
            // page width and is reported as an over-scroll.
            scrollX = Math.max(0, Math.min(scrollX, lastPageX + width));
            scrollTo(scrollX, 0);
            if (scrollX > lastPageX && pageListener != null) {
                pageListener.overScroll(scrollX - lastPageX);
            }
            break;
        case MotionEvent.ACTION_UP:
            // Pixels per second; a positive value is a swipe to the right.
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int) velocityTracker.getXVelocity();
            int over = getScrollX() - lastPageX;
            // Going home needs more than a quarter width past the last page, or a leftward fling
            // while past it. Width 720 needs over 180px.
            if (over > 0 && (over > width / 4 || velocityX < -SNAP_VELOCITY)) {
                // Swiped past the last page.
                if (pageListener != null) {
                    pageListener.startHome();
                }
                // The layout itself settles back on the current page.
                snapToPage(currentPage);
            } else if (velocityX > SNAP_VELOCITY) {
                // A fast fling turns one page whatever the distance: right goes back, left goes
                // forward. snapToPage keeps the result in range.
                snapToPage(currentPage - 1);
            } else if (velocityX < -SNAP_VELOCITY) {
                snapToPage(currentPage + 1);
            } else {
                // Otherwise the nearest page, since adding half a width rounds. Width 720 and
                // scroll 1100 give (1100 + 360) / 720 = 2.
                snapToPage((getScrollX() + width / 2) / width);
            }
            endDrag();
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancel never flings or goes home; it settles on the nearest page.
            snapToPage((getScrollX() + width / 2) / width);
            endDrag();
            break;
        }
        return true;
    }

    private void endDrag() {
        dragging = false;
        // The tracker is given back at every up or cancel, and the next event obtains a new one.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Scrolls to the page, kept within the pages, and reports it if it is a new one.
     */
    private void snapToPage(int page) {
        // With no pages the upper bound is -1, so the page ends at 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.setCurrentPageListener(page);
            }
        }
        // The duration is one ms per pixel, so 360px takes 360 ms.
        int delta = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        // Leads to computeScroll, which moves the view along the scroller.
        invalidate();
    }

    /**
     * 翻页回调
     */
    public interface OnPagerChangedListener {
        /**
         * A new page is shown.
         */
        void setCurrentPageListener(int cur);

        /**
         * The user swiped past the last page.
         */
        void startHome();

        /**
         * The last page is pulled on by distance pixels.
         */
        void overScroll(int distance);
    }
}
