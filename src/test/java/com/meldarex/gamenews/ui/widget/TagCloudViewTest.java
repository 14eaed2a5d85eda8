/*
 * Lays out a TagCloudView of five weighted tags at 320 by 160 and compares a text snapshot of each
 * tag's left, top and horizontal scale to tell whether the cloud moved. A drag must change nothing
 * while touch is off. One autoScroll step must move the tags, and a drag must move them once touch
 * is on.
 */
package com.meldarex.gamenews.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.meldarex.gamenews.ui.widget.tag.TagCloudView;
import com.meldarex.gamenews.ui.widget.tag.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagCloudViewTest {

    @Test
    public void theCloudTurnsStepByStepAndOnlyDragsWhenAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TagView> tags = new ArrayList<TagView>();
        String[] names = {"王者荣耀", "原神", "我的世界", "阴阳师", "崩坏3"};
        for (int i = 0; i < names.length; i++) {
            // Weights run from 5 down to 1, so the first name carries the most weight.
            tags.add(new TagView(activity, new TagView.TagBundle(names[i], names.length - i, Color.MAGENTA)));
        }
        TagCloudView cloud = new TagCloudView(activity, 320, 160, tags);
        cloud.setCanTouch(false);
        LinearLayout container = new LinearLayout(activity);
        container.addView(cloud);
        activity.setContentView(container);
        // Runs the pending layout so the children have positions before the first snapshot.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(320, cloud.getWidth());
        assertEquals(160, cloud.getHeight());

        String before = positions(cloud);
        drag(cloud);
        assertEquals(before, positions(cloud));

        // One step as the shaking screen takes it every 35 ms.
        cloud.autoScroll(-0.25f, -3.0f);
        String stepped = positions(cloud);
        assertNotEquals(before, stepped);

        cloud.setCanTouch(true);
        drag(cloud);
        assertNotEquals(stepped, positions(cloud));
    }

    /**
     * Joins each child's left, top and scaleX, so a change in any one of them makes the strings
     * differ.
     */
    private static String positions(TagCloudView cloud) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < cloud.getChildCount(); i++) {
            View tag = cloud.getChildAt(i);
            text.append(tag.getLeft()).append(',').append(tag.getTop()).append(',')
                    .append(tag.getScaleX()).append(' ');
        }
        return text.toString();
    }

    private static void drag(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 80, 0));
        // Moves 60 px right and 10 px down from (100,80); the up event repeats the last point, so
        // the release adds no motion.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 160, 90, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 160, 90, 0));
    }
}
