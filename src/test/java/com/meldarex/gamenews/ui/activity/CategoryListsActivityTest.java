/*
 * Checks the category list screen and its fragment against the stub server on a fixed 360x640dp
 * screen. It covers the first page, each fragment loading its own category, pull-up paging after a
 * failure, a row without a picture, a new intent, and the pull mode after reopening. Tests open
 * the activity with name and id extras and wait for rows. Paging is driven either by real touch
 * events through pullUp or by calling onPullUpToRefresh on a fragment. The server is brought back
 * up after each test.
 */
package com.meldarex.gamenews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.stub.Screens;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;
import com.meldarex.gamenews.ui.fragment.CategoryListsFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryListsActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void serverUp() {
        StubServer.setDown(false);
    }

    /**
     * Waits until the adapter has rows, so callers get a loaded screen. It returns the controller
     * so tests can pause, stop or send new intents.
     */
    private static ActivityController<CategoryListsActivity> open(long id) throws Exception {
        ActivityController<CategoryListsActivity> controller = Robolectric.buildActivity(CategoryListsActivity.class,
                new Intent(JoymeApp.getContext(), CategoryListsActivity.class).putExtra("name", "分类").putExtra("id", id)).setup();
        Wait.until(() -> controller.get().adapter.getCount() > 0);
        return controller;
    }

    /** Pulls up from the list's last row and waits until the load has ended. */
    private static void pullUp(CategoryListsActivity activity) throws Exception {
        // Selecting the second-to-last position scrolls the list to its end, so an upward drag
        // counts as a pull-up. The short idle lets the selection take effect before the drag.
        activity.listContent.setSelection(activity.listContent.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // Down at y=1000, ten moves of 80 px each (the tenth reaches 1000-800=200), then up at
        // y=200: an 800 px drag over 120 ms.
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int i = 1; i <= 10; i++) {
            activity.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 1000 - 80 * i, 0));
        }
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 200, 0));
        // The drag must have started a refresh. The idle lets the load begin, and the wait holds
        // until refreshing ends, whether the load succeeded or failed.
        assertTrue(activity.listView.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> !activity.listView.isRefreshing());
    }

    @Test
    public void showsTheCategorysArchiveItems() throws Exception {
        Intent intent = new Intent(JoymeApp.getContext(), CategoryListsActivity.class)
                .putExtra("name", "新闻").putExtra("id", 101L);
        CategoryListsActivity activity = Robolectric.buildActivity(CategoryListsActivity.class, intent).setup().get();
        Wait.until(() -> activity.adapter.getCount() > 0);

        // The first page of ten of the category's twelve items.
        assertEquals(10, activity.adapter.getCount());
        // A next page is flagged, which leaves the remaining two of the twelve items for a
        // pull-up.
        assertTrue(activity.categoryList.isHasnextpage());
        String text = Screens.text(activity);
        // In the screen text, the title and then each row's title and summary appear on
        // consecutive lines.
        assertTrue(text, text.contains("新闻\n"));
        assertTrue(text, text.contains("新闻文章 1\n新闻摘要 1\n"));
    }

    private static CategoryListsFragment categoryList(FragmentActivity host, long id) {
        CategoryListsFragment fragment = new CategoryListsFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the add immediately, so the fragment's view exists when items reads it.
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    private static ListAdapter items(CategoryListsFragment fragment) {
        // The pull-to-refresh ListView wraps its adapter in a HeaderViewListAdapter. Unwrapping it
        // gives the fragment's item adapter, whose count excludes headers and footers.
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.category_list)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void eachCategoryFragmentListsItsOwnCategoryAndRetriesAFailedPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryListsFragment guides = categoryList(host, 102L);
        CategoryListsFragment reviews = categoryList(host, 103L);
        // Both fragments share one host, and each must load its own id: guides 102 and reviews
        // 103.
        Wait.until(() -> items(guides).getCount() == 10 && items(reviews).getCount() == 10);
        assertEquals("攻略文章 1", ((PictorialItem) items(guides).getItem(0)).getTitle());
        assertEquals("评测文章 1", ((PictorialItem) items(reviews).getItem(0)).getTitle());

        // Offline, a pull-up fails; back online, the next pull-up brings that page.
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the first pull-up fails. The one-second sleep and the idle let
        // that failure finish before the network is restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        guides.onPullUpToRefresh(null);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        guides.onPullUpToRefresh(null);
        // Twelve rows shows that the retry loaded page two's two items rather than skipping past
        // them.
        Wait.until(() -> items(guides).getCount() == 12);
    }

    @Test
    public void aRowWithoutAPictureShowsWithNoPopups() throws Exception {
        CategoryListsActivity activity = open(104).get();

        String text = Screens.text(activity);
        assertTrue(text, text.contains("专题文章 2\n专题摘要 2\n"));
        // Opening category 104 leaves no toast behind.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aNewIntentLoadsItsCategory() throws Exception {
        ActivityController<CategoryListsActivity> controller = open(101);

        // A new intent on the running activity must replace its list with category 103's. The wait
        // checks the new first title.
        controller.newIntent(new Intent(JoymeApp.getContext(), CategoryListsActivity.class).putExtra("name", "评测").putExtra("id", 103L));
        Wait.until(() -> controller.get().categoryList != null
                && "评测文章 1".equals(controller.get().categoryList.getLists().get(0).getTitle()));
    }

    @Test
    public void aFailedPullUpLeavesTheNextPageToLoad() throws Exception {
        CategoryListsActivity activity = open(102).get();
        // With the server down, the pull-up ends with no new rows. Back up, the next pull-up adds
        // page two, taking the count from 10 to 12.
        StubServer.setDown(true);
        pullUp(activity);
        assertEquals(10, activity.adapter.getCount());

        StubServer.setDown(false);
        pullUp(activity);
        assertEquals(12, activity.adapter.getCount());
    }

    @Test
    public void aReopenedCategoryCanStillPullUp() throws Exception {
        // The first instance is paused and stopped before a second one opens the same category.
        // The second must still allow pulling in both directions.
        open(101).pause().stop();

        assertEquals(Mode.BOTH, open(101).get().listView.getMode());
    }
}
