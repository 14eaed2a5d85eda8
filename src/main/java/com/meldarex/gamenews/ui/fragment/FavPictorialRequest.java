/*
 * Pages favourites out of the database and updates the favourites screen directly. It reads
 * fragment.favPage, replaces or extends the shared JoymeApp.mFavPictorialItems, then sets the pull
 * mode, footer and adapter.
 */
package com.meldarex.gamenews.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of favourites from the database into JoymeApp.mFavPictorialItems: page 0
 * replaces the list, later pages are appended.
 */
final class FavPictorialRequest {
    final PictorialListsFragment fragment;

    FavPictorialRequest(PictorialListsFragment fragment) {
        this.fragment = fragment;
    }

    final void request() {
        // The offset is the page number times DB_COUNT. With a DB_COUNT of 10, favPage 2 asks for
        // 10 rows from offset 20.
        List<PictorialItem> page = DatabaseManager.getInstance(JoymeApp.getContext())
                .queryFavList(fragment.favPage * PictorialListsFragment.DB_COUNT, PictorialListsFragment.DB_COUNT);
        // A null result is treated as an empty page, so the code below can size it and add it.
        if (page == null) {
            page = new ArrayList<PictorialItem>();
        }
        // A missing shared list is replaced as well, never appended to.
        if (fragment.favPage == 0 || JoymeApp.mFavPictorialItems == null) {
            JoymeApp.mFavPictorialItems = page;
        } else {
            JoymeApp.mFavPictorialItems.addAll(page);
        }
        fragment.finishRefresh();
        // A short page is the last one.
        if (page.size() < PictorialListsFragment.DB_COUNT) {
            // Only pull-down refresh remains, and the footer becomes a non-selectable end marker.
            // Removing it first keeps it from being added twice.
            fragment.pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            fragment.listView.removeFooterView(fragment.footerView);
            fragment.listView.addFooterView(fragment.footerView, null, false);
        } else {
            // A full page allows loading more from the end, so the end footer is taken away.
            fragment.pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            fragment.listView.removeFooterView(fragment.footerView);
        }
        fragment.listAdapter.notifyDataSetChanged();
        // The whole list is checked, so an empty later page does not show the empty state while
        // earlier pages still have items.
        if (JoymeApp.mFavPictorialItems.isEmpty()) {
            fragment.showEmpty();
        }
    }
}
