/*
 * Turns list scroll callbacks into pixel deltas. Each onScroll compares the first visible child's
 * index and top with the previous call, then reports the change and a running total to the
 * listener. onScrollStateChanged reports when scrolling goes idle. The constructor registers the
 * observer as the list's scroll listener.
 */
package com.meldarex.gamenews.ui.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewScrollObserver implements AbsListView.OnScrollListener {
	private int lastFirstVisibleItem = 0;
	private int lastTop = 0;
	private int totalScroll = 0;
	private int lastChildHeight = 0; //上一次第一个可见child的高度
	private OnListViewScrollListener listener;
	
	public ListViewScrollObserver(ListView listView) {
		listView.setOnScrollListener(this);
	}
	
	public void setOnScrollUpAndDownListener(OnListViewScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(listener != null && scrollState == SCROLL_STATE_IDLE) {
			listener.onScrollIdle();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		ListView lv = (ListView)view;
		// While a header is the first visible item, nothing is measured or stored.
		if (firstVisibleItem < lv.getHeaderViewsCount()) {
			return;
		}
		View firstChild = view.getChildAt(0);
		if (firstChild != null) {
			final int top = firstChild.getTop();
			final int childHeight = firstChild.getHeight();
			int changePos = 0;
			if (lastFirstVisibleItem == firstVisibleItem) {
				changePos = lastTop - top;
			} else if (firstVisibleItem > lastFirstVisibleItem) {
				// Example forward step from item 5 to 6, with last top -90, last height 100 and
				// new top -10: 0*h + 100 - 90 + 10 gives 20.
				changePos = (firstVisibleItem - lastFirstVisibleItem - 1)
						* childHeight + lastChildHeight + lastTop - top;
			} else {
				changePos = -(lastFirstVisibleItem - firstVisibleItem - 1)
						* childHeight + lastTop - (childHeight + top);
			}
			
			boolean skip = false;
			// Jumps of more than one item estimate the skipped rows with the current child's
			// height, so they are flagged.
			if(firstVisibleItem > lastFirstVisibleItem && (firstVisibleItem - lastFirstVisibleItem) >  1){
				skip = true;
			}
			else if(firstVisibleItem < lastFirstVisibleItem && (lastFirstVisibleItem - firstVisibleItem) >  1){
				skip = true;
			}
			
			// The reported delta is the negated changePos, which is negative as the list moves
			// toward later items.
			totalScroll += -changePos;
			if (null != listener) {
				listener.onScrollUpDownChanged(-changePos, totalScroll, skip);
			}
			lastFirstVisibleItem = firstVisibleItem;
			lastTop = top;
			lastChildHeight = firstChild.getHeight();
		}
	}

	// 实现上下滑动监听器的接口
	public static interface OnListViewScrollListener {
		public void onScrollUpDownChanged(int changePos, int totalScroll, boolean skip);

		public void onScrollIdle();
	}
}
