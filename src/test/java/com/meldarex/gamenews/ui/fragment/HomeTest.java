/*
 * Robolectric tests cover the launch path and the home screen: StartActivity's choice between the
 * guide and home, and PictorialActivity's feed, carousel, paging, menus, cache clearing and
 * double-back exit. launch idles the main looper for three seconds so any jump StartActivity
 * schedules has run, then returns the Intent it started. home builds PictorialActivity from an
 * Intent and waits until the list fragment in fragment_content has items. Feed and category data
 * come from StubServer, and favourites come from DatabaseManager. The first test's two launches
 * depend on the guide recording that the first run is over.
 */
package com.meldarex.gamenews.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.bean.Param;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.db.DatabaseManager;
import com.meldarex.gamenews.ui.activity.LeadPageActivity;
import com.meldarex.gamenews.ui.activity.PictorialActivity;
import com.meldarex.gamenews.ui.activity.StartActivity;
import com.meldarex.gamenews.ui.activity.TouchArticleActivity;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static Intent launch(Activity start) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(start).getNextStartedActivity();
    }

    /**
     * Returns only once the list adapter holds at least one item, so every test starts from a
     * loaded feed.
     */
    private static PictorialActivity home(Intent intent) throws Exception {
        PictorialActivity home = Robolectric.buildActivity(PictorialActivity.class, intent).setup().get();
        PictorialListsFragment list = lists(home);
        Wait.until(() -> list.listAdapter.getCount() > 0);
        return home;
    }

    private static PictorialListsFragment lists(PictorialActivity home) {
        // Assumes the fragment in fragment_content is the list fragment; any other fragment there
        // fails the cast.
        return (PictorialListsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    @Test
    public void startOpensTheGuideOnAFirstRunAndHomeWithThePushJumpLater() {
        // A fresh install has no first-run record yet, so the start screen goes to the guide.
        Intent first = launch(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertEquals(LeadPageActivity.class.getName(), first.getComponent().getClassName());
        // The guide's start button opens home and ends the first run.
        LeadPageActivity guide = Robolectric.buildActivity(LeadPageActivity.class, first).setup().get();
        guide.findViewById(R.id.goto_start_button).performClick();
        assertEquals(PictorialActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // jt and ji are the push extras; the start screen must copy them unchanged into the home
        // Intent.
        Intent push = new Intent().putExtra("jt", 1).putExtra("ji", "http://article.newsapp.example/json/1002.html");
        Intent later = launch(Robolectric.buildActivity(StartActivity.class, push).setup().get());
        assertEquals(PictorialActivity.class.getName(), later.getComponent().getClassName());
        assertEquals(1, later.getIntExtra("jt", -1));
        assertEquals("http://article.newsapp.example/json/1002.html", later.getStringExtra("ji"));
    }

    @Test
    public void homeShowsTheFeedItsCarouselAndTheNextPage() throws Exception {
        PictorialActivity home = home(new Intent());
        PictorialListsFragment list = lists(home);
        // Page one holds 15 items; the leading header item is dropped.
        assertEquals(14, list.listAdapter.getCount());
        // The carousel fills separately from the list, so its count of 4 is waited for rather than
        // asserted.
        Wait.until(() -> list.pagerAdapter.getCount() == 4);

        // Pulling up loads page two, and 14 + 15 = 29, so every item of page two is kept.
        list.onPullUpToRefresh(list.pullToRefreshListView);
        Wait.until(() -> list.listAdapter.getCount() == 29);

        // A row whose picture colour is not a colour is still shown.
        Param param = new Param();
        // A picture colour that is not a colour; getView must still return a row for it.
        param.setPicrgb("blue");
        ((PictorialItem) list.listAdapter.getItem(0)).setParam(param);
        assertNotNull(list.listAdapter.getView(0, null, list.listView));

        // A row opens the reading screen at its item.
        ListView listView = list.listView;
        // performItemClick counts header views in its position, so the first feed row sits at the
        // header count, and the Intent must carry position 0.
        int row = listView.getHeaderViewsCount();
        listView.performItemClick(listView.getChildAt(0), row, 0);
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(TouchArticleActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(0, read.getIntExtra("position", -1));
    }

    @Test
    public void leftMenuSwitchesToACategoryAndToTheFavourites() throws Exception {
        PictorialActivity home = home(new Intent());
        PictorialListsFragment list = lists(home);
        ListView menu = (ListView) home.findViewById(R.id.lv_menu_list);
        // The menu has five rows once its data has loaded.
        Wait.until(() -> menu.getAdapter().getCount() == 5);

        home.showMenu();
        // Row 1 with id 1 opens the first category, whose page holds 10 items; choosing it must
        // also close the sliding menu.
        menu.performItemClick(null, 1, 1);
        Wait.until(() -> list.listAdapter.getCount() == 10);
        assertEquals("新闻文章 1", ((PictorialItem) list.listAdapter.getItem(0)).getTitle());
        assertFalse(home.getSlidingMenu().isMenuShowing());

        // The favourites row lists the saved articles.
        String url = "http://article.newsapp.example/json/1001.html";
        PictorialItem saved = new PictorialItem();
        saved.setTitle("收藏的文章");
        saved.setUrl(url);
        // Stores the article keyed by its URL's hashCode; the favourites row must then list it
        // first.
        DatabaseManager.getInstance(home).insertFav(url.hashCode(), saved, null, "{}");
        home.findViewById(R.id.favorite).performClick();
        Wait.until(() -> list.listAdapter.getCount() > 0
                && "收藏的文章".equals(((PictorialItem) list.listAdapter.getItem(0)).getTitle()));
    }

    @Test
    public void aCategoryOpenedAtLaunchIsShown() throws Exception {
        // Category extras given at launch; the list must show that category's page, whose first
        // item has aid 10301.
        Intent intent = new Intent().putExtra("CateTags", 1).putExtra("CateID", 103L).putExtra("CateTitle", "评测");
        PictorialActivity home = home(intent);
        assertEquals(10, lists(home).listAdapter.getCount());
        assertEquals(10301, ((PictorialItem) lists(home).listAdapter.getItem(0)).getAid());
    }

    @Test
    public void rightMenuClearsTheCacheAndBackTwiceLeaves() throws Exception {
        PictorialActivity home = home(new Intent());
        home.showSecondaryMenu();
        home.findViewById(R.id.ll_clear_cache).performClick();
        // Confirming starts the clear; the toast is waited for, and by then the ProgressDialog
        // fragment must be gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> home.getString(R.string.clear_cache_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("ProgressDialog") == null);

        // The first finish only shows the reminder toast and keeps the screen open; the second one
        // finishes it.
        home.finish();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.joyme_leftmenu_logout_reminder), ShadowToast.getTextOfLatestToast());
        home.finish();
        assertTrue(home.isFinishing());
    }
}
