/*
 * Merges the reply to a category archive page request into the app-wide archive cache, keyed by
 * the fragment's saveKey. Every outcome callback, including error, timeout, server and network
 * failures, passes its list into parseResponse. A null list is how a failure reaches the fragment.
 * Page 1 replaces the cached list and stamps the save time, and later pages append to it. After
 * merging, each cached item gets its date header, relative time and read flag recomputed, the
 * loaded page is recorded, and the adapter is told to redraw.
 */
package com.meldarex.gamenews.ui.fragment;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.CategoryArchiveList;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CategoryArchiveRequest extends JoymeRequest<CategoryArchiveList> {

    CategoryArchiveRequest(PictorialListsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment whose paging state (topicPage, saveKey) and list widgets this request reads and
     * updates.
     */
    final PictorialListsFragment fragment;

    @Override
    public final void onResponse(CategoryArchiveList categoryArchiveList, String url, int requestCode, PageInfo page) {
        parseResponse(categoryArchiveList, url, requestCode, page);
    }

    @Override
    public final void onError(VolleyError error, CategoryArchiveList categoryArchiveList, String url, int requestCode, PageInfo page) {
        parseResponse(categoryArchiveList, url, requestCode, page);
    }

    @Override
    public final void onTimeout(CategoryArchiveList categoryArchiveList, String url, int requestCode, PageInfo page) {
        parseResponse(categoryArchiveList, url, requestCode, page);
    }

    @Override
    public final void onServerError(CategoryArchiveList categoryArchiveList, String url, int requestCode, PageInfo page) {
        parseResponse(categoryArchiveList, url, requestCode, page);
    }

    @Override
    public final void onNetworkError(CategoryArchiveList categoryArchiveList, String url, int requestCode, PageInfo page) {
        parseResponse(categoryArchiveList, url, requestCode, page);
    }

    final void parseResponse(final CategoryArchiveList categoryArchiveList, String url, int requestCode, PageInfo page) {
        // The refresh indicator is ended first, so it stops whether the reply merges or fails.
        fragment.finishRefresh();
        if (categoryArchiveList != null) {
            // topicPage is the page this reply answers. Page 1 swaps the cached list wholesale.
            // Above 1, the new items are appended to the list already cached under saveKey, so
            // page 1 must have been cached first. A value of 0 or below merges nothing but still
            // updates the footer and pull mode.
            if (fragment.topicPage == 1) {
                JoymeApp.mCategoryArchivelistMap.remove(fragment.saveKey);
                JoymeApp.mCategoryArchivelistMap.put(fragment.saveKey, categoryArchiveList);
                JoymeApp.saveCurrentTime(fragment.saveKey);
            } else if (fragment.topicPage > 1) {
                JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey).setHasnextpage(categoryArchiveList.isHasnextpage());
                JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey).getLists().addAll(categoryArchiveList.getLists());
            }
            // With no next page, pull-up is turned off and the end-of-list footer is shown. Any
            // existing footer is removed first, so repeated last-page replies do not add it twice.
            if (!categoryArchiveList.isHasnextpage()) {
                fragment.pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                if (fragment.listView.getFooterViewsCount() > 0) {
                    fragment.listView.removeFooterView(fragment.footerView);
                }
                fragment.listView.addFooterView(fragment.footerView, null, false);
            } else {
                fragment.pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                fragment.listView.removeFooterView(fragment.footerView);
            }
        } else {
            // A null list reports failure to the fragment, but the cached items below are still
            // re-annotated and redrawn.
            fragment.getArchiveListFailed();
        }

        // Day label in the form month, day and weekday, compared as text to group items by
        // calendar day.
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd号 EEEE");
        String formatTime = timeFormat.format(new Date());
        // The whole cached list is re-annotated, not just the new page, so headers stay right
        // across page boundaries. An item gets a header only when its day differs from the
        // previous item's, or from today for the first item. Example: today March 5 and items
        // dated March 5, March 4, March 4 give headers null, the March 4 label, null.
        if (JoymeApp.mCategoryArchivelistMap != null && JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey) != null && JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey).getLists() != null) {
            for (int i = 0, j = JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey).getLists().size(); i < j; i++) {
                PictorialItem pictorialItem = JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey).getLists().get(i);
                String display_time = timeFormat.format(new Date(pictorialItem.getDate()));
                if (formatTime.equals(display_time)) {
                    pictorialItem.setDisplay_date(null);
                } else {
                    pictorialItem.setDisplay_date(display_time);
                    formatTime = display_time;
                }
                // The category field is overwritten with the relative time text from
                // StringUtils.friendly_time2 for the item's date.
                pictorialItem.setCategory(StringUtils.friendly_time2(pictorialItem.getDate()));
                pictorialItem.setRead(PictorialListsFragment.isRead(JoymeApp.getContext(), pictorialItem.getUrl()));
            }
        }
        // Remembers the last page loaded for this saveKey.
        JoymeApp.mCategoryArchivelistSaveKeyMap.put(fragment.saveKey, fragment.topicPage);
        JoymeApp.getContext().getApplicationSubject().onComplete();
        fragment.listAdapter.notifyDataSetChanged();
    }
}
