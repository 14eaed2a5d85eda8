/*
 * Robolectric tests drive ShakeActivity through a shake and check which page it ends on.
 * openAndShake registers an accelerometer with the shadow SensorManager, builds the activity, then
 * sends a resting reading followed by a much stronger one. shown polls through Wait.until and
 * visible, which idles the main looper so fragment transactions and animation frames move on.
 * StubServer starts once per class, and its down flag is shared static state, so each test that
 * sets it down relies on the @After method to bring it back up. The success test accepts any game
 * name listed in shakegame.json under StubServer.DATA.
 */
package com.meldarex.gamenews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.stub.Screens;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;
import com.meldarex.gamenews.ui.fragment.ShakeErrorFragment;
import com.meldarex.gamenews.ui.fragment.ShakeSuccessFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs before any test; the game request made after a shake goes to this server.
        StubServer.start();
    }

    @After
    public void serverUpAndAnimationsDone() {
        // Resets the shared down flag so a failing-request test does not leak into the next one,
        // whatever order JUnit runs them in.
        StubServer.setDown(false);
        // The animation library keeps running animations in static lists; let them end so the
        // next test's animations get frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Opens the screen on a device with an accelerometer and shakes it once. */
    private static ActivityController<ShakeActivity> openAndShake() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Added before setup so the sensor already exists when the activity starts;
        // getDefaultSensor below returns this same sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class).setup();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // The first reading is about gravity alone (9.8 on z), as for a device at rest; the second
        // has every axis far larger, which is the jump meant to count as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0, 0, 9.8f}).setTimestamp(1).build());
        // Both the real clock and the paused main-looper clock are moved on between the two
        // readings.
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {60, 60, 70}).setTimestamp(2).build());
        return controller;
    }

    /** Waits, letting the screen's animations run, until a page of that type shows. */
    private static <T extends Fragment> T shown(ShakeActivity activity, Class<T> type) throws Exception {
        Wait.until(() -> visible(activity, type) != null);
        return visible(activity, type);
    }

    /**
     * Idles the looper 500 ms before each look so pending fragment work and animation frames run;
     * returns null while no fragment of the type is both present and visible.
     */
    private static <T extends Fragment> T visible(ShakeActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void aShakeOnThePromptShowsAGameFromTheServer() throws Exception {
        ShakeActivity activity = openAndShake().get();

        // Which game the server hands out is not fixed, so the test accepts any name in the data
        // file; the set holds every game_name in its array.
        ShakeSuccessFragment success = shown(activity, ShakeSuccessFragment.class);
        String name = ((TextView) success.getView().findViewById(R.id.shake_success_gamename)).getText().toString();
        Set<String> names = new HashSet<String>();
        for (JsonElement game : JsonParser.parseReader(new FileReader(new File(StubServer.DATA, "shakegame.json"))).getAsJsonArray()) {
            names.add(game.getAsJsonObject().get("game_name").getAsString());
        }
        assertTrue(name, names.contains(name));
        // The name on screen must also be the one stored in the bundle the activity keeps.
        assertEquals(name, activity.getBundle().getGameName());
    }

    @Test
    public void aFailedGameRequestShowsTheErrorPage() throws Exception {
        // With the server down, the game request fails, and the error page is expected instead of
        // the success page.
        StubServer.setDown(true);
        ShakeActivity activity = openAndShake().get();

        shown(activity, ShakeErrorFragment.class);
        assertTrue(Screens.text(activity).contains(activity.getString(R.string.shake_error)));
    }

    @Test
    public void theErrorPageStaysAfterLeavingAndComingBack() throws Exception {
        StubServer.setDown(true);
        ActivityController<ShakeActivity> controller = openAndShake();
        shown(controller.get(), ShakeErrorFragment.class);

        // Runs the whole leave-and-return lifecycle; visible is then called once, without waiting,
        // so the error page must already be showing on return.
        controller.pause().stop().restart().start().resume();
        assertNotNull(visible(controller.get(), ShakeErrorFragment.class));
    }
}
