/*
 * Checks the more-games screen against the stub server on a fixed screen size: the first page,
 * paging by a drag, and opening a row's link either by tapping the row or by its download icon.
 * drag sends a down event, ten evenly spaced moves and an up event, then lets one second of
 * main-looper time pass so the pull's work can run.
 */
package com.meldarex.gamenews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.bean.AppInfo;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreGameActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static void drag(MoreGameActivity activity, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        activity.pullListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move covers a tenth of the distance. From 1000 to 200, i=1 gives 920 and i=10
            // lands on 200.
            float y = fromY + (toY - fromY) * i / 10;
            activity.pullListView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        activity.pullListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listsTheFirstPageLoadsTheNextOnPullUpAndOpensARow() throws Exception {
        MoreGameActivity activity = Robolectric.buildActivity(MoreGameActivity.class).setup().get();
        Wait.until(() -> activity.appInfos != null);
        assertEquals(10, activity.appInfos.size());
        assertEquals("推荐游戏 1", activity.appInfos.get(0).getTitle());

        // Pull up from the last row (the list's last position is the pull-to-refresh footer).
        ListView list = activity.listView;
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(activity, 1000, 200);
        // A second page of ten grows the list to 20 and sets page to 2. "推荐游戏 11" starts the new
        // page at index 10.
        Wait.until(() -> activity.appInfos.size() == 20);
        assertEquals("推荐游戏 11", activity.appInfos.get(10).getTitle());
        assertEquals(2, activity.page);

        // A row (after the list's header) opens its link.
        AppInfo third = activity.appInfos.get(2);
        // Position 3 is appInfos index 2 because one header row comes first. The view intent
        // carries that item's value as its data.
        list.performItemClick(null, 3, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(third.getValue(), view.getDataString());

        // So does a row's download icon.
        activity.adapter.getView(0, null, list).findViewById(R.id.download).performClick();
        assertEquals(activity.appInfos.get(0).getValue(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
