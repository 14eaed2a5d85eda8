/*
 * ListView meant to sit inside a ScrollView that tells the parent, on each touch, whether it may
 * intercept. Down, up and cancel let the parent intercept; a move lets it only when the list is at
 * its top and the finger moves down, or at its bottom and the finger moves up, and otherwise keeps
 * the gesture in the list. onMeasure caps the height at maxHeight.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * ScrollView与ListView滑动冲突问题的解决
 *
 */
public class InnerListView extends ListView {

	private float lastTouchY;

	ScrollView parentScrollView;

	private int maxHeight;
	
    public ScrollView getParentScrollView() {
		return parentScrollView;
	}

	/**
	 * Must be set before touches reach the list, as every down, up, cancel and move calls
	 * requestDisallowInterceptTouchEvent on it.
	 */
	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	/**
     * @return the maxHeight
     */
    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * @param maxHeight
     *            the maxHeight to set
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // Any maxHeight of zero or more, including the default 0, becomes an AT_MOST cap; only a
        // negative value leaves the parent's spec unchanged.
        if (maxHeight >= 0) {
            expandSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
        System.out.println(this.getChildAt(0));
    }

    


	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Moves are measured from this down point, since lastTouchY changes nowhere else.
            lastTouchY = y;
            setParentScrollAble(true);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setParentScrollAble(true);
            break;
        case MotionEvent.ACTION_MOVE:
           float deltaY = y - lastTouchY;
            
            if (deltaY > 0) {
            	// A list with no rows cannot scroll either, so the parent takes over.
            	if (getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() == 0)) {
            		setParentScrollAble(true);
            		break;
            	}
            } else if (deltaY < 0) {
            	int lastVisiblePositionIndex = getChildCount()-1;
            int lastItemViewIndex = getCount() - 1;
                // Moving up with the last item shown and its bottom flush with the list's bottom,
                // or with no rows, hands scrolling to the parent.
                if (getLastVisiblePosition() == lastItemViewIndex && (lastVisiblePositionIndex < 0 || getChildAt(lastVisiblePositionIndex).getBottom() == getHeight())) {
                	setParentScrollAble(true);
                	break;
                }
            }
            setParentScrollAble(false);
            break;
        }
      
        return super.dispatchTouchEvent(ev);
    }

  

    /**
     * 是否把滚动事件交给父scrollview
     * 
     * @param flag
     */
    private void setParentScrollAble(boolean flag) {
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }
}
