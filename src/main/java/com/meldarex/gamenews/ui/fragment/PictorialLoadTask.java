/*
 * Merges a page of newest items into the app-wide newest list on a background thread, then updates
 * the fragment's list widgets on the main thread. doInBackground takes the item list as params[0]
 * and the PageInfo as params[1], and returns whether this was the last page. onPostExecute uses
 * that Boolean to set the pull mode and footer. It then notifies the adapter, saves the refresh
 * time for saveKey and ends the refresh.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.AsyncTask;

import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.bean.PictorialItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class PictorialLoadTask extends AsyncTask {
    final PictorialListsFragment fragment;

    PictorialLoadTask(PictorialListsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Boolean isLastPage = false;
        // With no params the task returns false, so the list is treated as having more pages.
        // Callers pass both the list and the page.
        if (params == null || params.length <= 0) {
            return isLastPage;
        }
        List<PictorialItem> newGameNewestItems = (List<PictorialItem>) params[0];
        PageInfo page = (PageInfo) params[1];
        // A null page skips merging and leaves isLastPage false, but the existing cached list is
        // still re-annotated.
        if (page != null) {
            if (page.getCurPage() == 1) {
                if (newGameNewestItems != null && newGameNewestItems.size() > 0) {
                    PictorialItem pictorialItem0 = newGameNewestItems.get(0);
                    // On page 1 a leading item of display type 1 is removed before the list
                    // replaces the cached one. Later pages append, so the cached list must already
                    // exist and accept additions.
                    if (pictorialItem0.getDType() == 1) {
                        newGameNewestItems.remove(0);
                    }
                }
                JoymeApp.mNewGameNewestItems = newGameNewestItems;
            } else if (page.getCurPage() > 1) {
                JoymeApp.mNewGameNewestItems.addAll(newGameNewestItems);
            }
            // homePage records the page just merged.
            fragment.homePage = page.getCurPage();
            isLastPage = page.isLastPage();
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd号 EEEE");
        String formatTime = timeFormat.format(new Date());
        if (JoymeApp.mNewGameNewestItems != null) {
            int size = JoymeApp.mNewGameNewestItems.size();
            // As in the category archive, only the first item of each calendar day gets a header,
            // and items from today get none. Example: today, yesterday, yesterday gives headers
            // null, yesterday's label, null.
            for (int i = 0; i < size; i++) {
                PictorialItem pictorialItem = JoymeApp.mNewGameNewestItems.get(i);
                String display_time = timeFormat.format(new Date(pictorialItem.getDate()));
                if (formatTime.equals(display_time)) {
                    pictorialItem.setDisplay_date(null);
                } else {
                    pictorialItem.setDisplay_date(display_time);
                    formatTime = display_time;
                }
                pictorialItem.setRead(PictorialListsFragment.isRead(JoymeApp.getContext(), pictorialItem.getUrl()));
            }
        }
        return isLastPage;
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean isLastPage = (Boolean) result;
        // The pull indicator stops before the mode changes, whether or not more pages remain.
        fragment.pullToRefreshListView.onRefreshComplete();
        if (isLastPage) {
            fragment.pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (fragment.listView.getFooterViewsCount() > 0) {
                fragment.listView.removeFooterView(fragment.footerView);
            }
            fragment.listView.addFooterView(fragment.footerView, null, false);
        } else {
            fragment.pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            fragment.listView.removeFooterView(fragment.footerView);
        }
        JoymeApp.getContext().getApplicationSubject().onComplete();
        fragment.listAdapter.notifyDataSetChanged();
        JoymeApp.saveCurrentTime(fragment.saveKey);
        fragment.finishRefresh();
    }
}
