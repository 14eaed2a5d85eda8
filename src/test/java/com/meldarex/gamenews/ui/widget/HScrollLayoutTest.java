/*
 * Drives an HScrollLayout of three bare child pages with synthetic left swipes and records what
 * its page listener is told. The first two swipes each scroll one page width and report pages 1
 * and 2. A third swipe from the last page reports the overscroll distances and then startHome
 * instead of a page change. settle runs the page animation on the looper clock and draws the
 * window, and the test relies on both for the scroll to land.
 */
package com.meldarex.gamenews.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HScrollLayoutTest {

    @Test
    public void swipesTurnThePagesAndASwipePastTheLastOneStartsHome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HScrollLayout layout = new HScrollLayout(activity, null);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(activity));
        }
        activity.setContentView(layout);
        // Runs the pending layout so that getWidth is set before scroll positions are measured
        // against it.
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> calls = new ArrayList<String>();
        layout.setPageListener(new HScrollLayout.OnPagerChangedListener() {
            @Override
            public void setCurrentPageListener(int cur) {
                calls.add("page " + cur);
            }

            @Override
            public void startHome() {
                calls.add("home");
            }

            @Override
            public void overScroll(int distance) {
                calls.add("over " + distance);
            }
        });

        swipeLeft(layout);
        settle(activity);
        // One page is one layout width, so page 1 sits at a scrollX equal to that width.
        assertEquals(layout.getWidth(), layout.getScrollX());
        swipeLeft(layout);
        settle(activity);
        assertEquals(2 * layout.getWidth(), layout.getScrollX());
        assertEquals(Arrays.asList("page 1", "page 2"), calls);

        swipeLeft(layout);
        // From the last page, each of the six 40 px moves reports the distance dragged so far,
        // from 40 through 240, and the lift then calls startHome. No settle is needed, because
        // these calls arrive while the touch events are dispatched.
        assertEquals(Arrays.asList("page 1", "page 2", "over 40", "over 80", "over 120", "over 160",
                "over 200", "over 240", "home"), calls);
    }

    /**
     * Lets a second pass and draws the window, as the screen would, so a turning page arrives.
     */
    private static void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888)));
    }

    /**
     * A finger drawn 240 px from right to left in 300 ms.
     */
    private static void swipeLeft(View view) {
        // Every event shares the same down time, so they form one gesture; y stays at 200, so the
        // motion is purely horizontal.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE,
                    300 - i * 40, 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 60, 200, 0));
    }
}
