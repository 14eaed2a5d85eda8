package com.meldarex.gamenews.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The "page" object of a paged answer: the page sent and whether it is the first or the last.
 */
public class PageInfo {
	/**
	 * Missing keys leave 0 and false, so such an answer reads as neither first nor last page.
	 */
	@SerializedName("curPage")
	private int mCurPage;
	@SerializedName("firstPage")
	private boolean mFirstPage;
	@SerializedName("lastPage")
	private boolean mLastPage;

	public int getCurPage() {
		return mCurPage;
	}

	public boolean isFirstPage() {
		return mFirstPage;
	}

	public boolean isLastPage() {
		return mLastPage;
	}
}
