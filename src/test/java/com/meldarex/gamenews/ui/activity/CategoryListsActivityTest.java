package com.meldarex.gamenews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldarex.gamenews.R;

import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.stub.Screens;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;
import com.meldarex.gamenews.ui.fragment.CategoryListsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryListsActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void showsTheCategorysArchiveItems() throws Exception {
        Intent intent = new Intent(JoymeApp.getContext(), CategoryListsActivity.class)
                .putExtra("name", "新闻").putExtra("id", 101L);
        CategoryListsActivity activity = Robolectric.buildActivity(CategoryListsActivity.class, intent).setup().get();
        Wait.until(() -> activity.adapter.getCount() > 0);

        // The first page of ten of the category's twelve items.
        assertEquals(10, activity.adapter.getCount());
        assertTrue(activity.categoryList.isHasnextpage());
        String text = Screens.text(activity);
        assertTrue(text, text.contains("新闻\n"));
        assertTrue(text, text.contains("新闻文章 1\n新闻摘要 1\n"));
    }

    private static CategoryListsFragment categoryList(FragmentActivity host, long id) {
        CategoryListsFragment fragment = new CategoryListsFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    private static ListAdapter items(CategoryListsFragment fragment) {
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.category_list)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void eachCategoryFragmentListsItsOwnCategoryAndRetriesAFailedPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryListsFragment guides = categoryList(host, 102L);
        CategoryListsFragment reviews = categoryList(host, 103L);
        Wait.until(() -> items(guides).getCount() == 10 && items(reviews).getCount() == 10);
        assertEquals("攻略文章 1", ((PictorialItem) items(guides).getItem(0)).getTitle());
        assertEquals("评测文章 1", ((PictorialItem) items(reviews).getItem(0)).getTitle());

        // Offline, a pull-up fails; back online, the next pull-up brings that page.
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        guides.onPullUpToRefresh(null);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        guides.onPullUpToRefresh(null);
        Wait.until(() -> items(guides).getCount() == 12);
    }
}
