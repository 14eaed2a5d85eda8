// The start runner (test-only): starts the app on Robolectric, its host here, as a launcher would, and follows
// the screens it opens, printing each screen's text and writing its picture to target/screens.
package com.meldarex.gamenews.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.ui.activity.PictorialActivity;
import com.meldarex.gamenews.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private int screens;

    /** Lets the network threads answer on the main looper for a while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity, String what) throws Exception {
        settle();
        String name = String.format("%02d-%s", ++screens, what);
        Screens.save(activity, name);
        System.out.println("=== " + name + " (" + activity.getClass().getSimpleName() + ")");
        System.out.println(Screens.text(activity));
    }

    /** Opens the activity the given one started, or returns null when it started none. */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        StubServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.meldarex.gamenews", StartActivity.class.getName());
        Activity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        show(activity, "splash");
        // The splash's time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        for (int step = 0; step < 8 && activity != null; step++) {
            Activity opened = next(activity);
            if (opened == null && activity.findViewById(R.id.goto_start_button) != null) {
                // The guide's last page: its start button, as a reader would press it.
                activity.findViewById(R.id.goto_start_button).performClick();
                opened = next(activity);
            }
            if (opened == null) {
                break;
            }
            activity = opened;
            show(activity, activity.getClass().getSimpleName());
            if (activity instanceof PictorialActivity) {
                PictorialActivity home = (PictorialActivity) activity;
                home.showMenu();
                show(home, "left-menu");
                home.showSecondaryMenu();
                show(home, "right-menu");
                home.getSlidingMenu().showContent();
            }
        }
    }
}
