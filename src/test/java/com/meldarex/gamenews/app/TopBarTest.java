package com.meldarex.gamenews.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.ui.widget.ErrorPage;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

    public static class BarActivity extends TopBarFragmentActivity {
        final List<Integer> items = new ArrayList<Integer>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getTopBar().setTitle("标题");
            setContentView(new ErrorPage(this));
        }

        @Override
        public boolean onTopBarItemSelected(int id) {
            items.add(id);
            return false;
        }
    }

    public static class MenuActivity extends SlidingFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBehindContentView(android.R.layout.simple_list_item_1);
            getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);
            getSlidingMenu().setMenu(android.R.layout.simple_list_item_2);
            getSlidingMenu().setSecondaryMenu(android.R.layout.simple_list_item_1);
            setContentView(new ErrorPage(this));
        }
    }

    @Test
    public void backAndActionReachTheActivityAsItemsOneAndTwo() {
        BarActivity activity = Robolectric.buildActivity(BarActivity.class).setup().get();
        // The bar sits above the activity's own content.
        assertEquals("标题", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.retry_img));

        activity.findViewById(R.id.action).performClick();
        assertEquals(2, (int) activity.items.get(0));
        assertFalse(activity.isFinishing());

        // Item 1 not handled by the activity closes it.
        activity.findViewById(R.id.back).performClick();
        assertEquals(1, (int) activity.items.get(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slidingMenuShowsAndHidesTheMenus() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        SlidingMenu menu = activity.getSlidingMenu();
        assertFalse(menu.isMenuShowing());
        // The left menu replaced the first behind view; its views are found through the activity.
        assertNotNull(activity.findViewById(android.R.id.text2));

        menu.toggle();
        assertTrue(menu.isMenuShowing());
        assertTrue(activity.findViewById(android.R.id.text2).isShown());
        menu.toggle();
        assertFalse(menu.isMenuShowing());

        activity.showSecondaryMenu();
        assertTrue(menu.isMenuShowing());
        assertFalse(activity.findViewById(android.R.id.text2).isShown());
        activity.onBackPressed();
        assertFalse(menu.isMenuShowing());
        assertFalse(activity.isFinishing());
    }
}
