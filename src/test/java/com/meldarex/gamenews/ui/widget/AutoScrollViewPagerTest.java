/*
 * Checks on the main looper's clock that an AutoScrollViewPager over a three-page adapter turns a
 * page every 5000 ms, wraps from the last page to the first when cycling is on, and stops turning
 * once stopped. The adapter adds a bare View for each position, so only page indexes are compared.
 */
package com.meldarex.gamenews.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.gamenews.ui.widget.autoview.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollViewPagerTest {

    @Test
    public void theTimerTurnsThePagesAndWrapsFromTheLastToTheFirst() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollViewPager pager = new AutoScrollViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        activity.setContentView(pager);
        pager.setInterval(5000);
        pager.setCycle(true);
        pager.setBorderAnimation(false);
        pager.startAutoScroll();

        // 4900 ms is just short of the 5000 ms interval, so the first page still shows; the next
        // 100 ms reaches it.
        idleFor(4900);
        assertEquals(0, pager.getCurrentItem());
        idleFor(100);
        assertEquals(1, pager.getCurrentItem());
        idleFor(5000);
        assertEquals(2, pager.getCurrentItem());
        // From page 2, the last of 0..2, the next turn goes back to 0 because setCycle(true) was
        // set.
        idleFor(5000);
        assertEquals(0, pager.getCurrentItem());

        pager.stopAutoScroll();
        // Two whole intervals pass after stopAutoScroll, so any timer still queued would have
        // turned the page.
        idleFor(10000);
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Runs the main-looper tasks that fall due within the given span of the looper's clock and
     * advances that clock; no real time passes.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
