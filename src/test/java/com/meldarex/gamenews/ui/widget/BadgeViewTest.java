package com.meldarex.gamenews.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BadgeViewTest {

    @Test
    public void theBadgeSitsOverItsTargetAndShowsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        row.addView(new TextView(activity));
        TextView target = new TextView(activity);
        target.setText("检查更新");
        row.addView(target);
        activity.setContentView(row);

        BadgeView badge = new BadgeView(activity, row.getChildAt(1));
        badge.setTextSize(6);
        // The target keeps its place in the row, in a frame that it shares with the badge.
        FrameLayout frame = (FrameLayout) row.getChildAt(1);
        assertSame(target, frame.getChildAt(0));
        assertSame(badge, frame.getChildAt(1));
        assertEquals(View.GONE, badge.getVisibility());

        badge.hide();
        badge.show();
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.hide();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
