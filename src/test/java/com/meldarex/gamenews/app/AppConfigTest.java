package com.meldarex.gamenews.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meldarex.gamenews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void setReadBackAndRemoveThroughTheConfigFile() {
        Context context = RuntimeEnvironment.getApplication();
        // The app's own resources are loaded.
        assertEquals("游戏新闻", context.getString(R.string.app_name));
        AppConfig config = AppConfig.getAppConfig(context);

        // No file yet: an empty set, never null.
        assertTrue(config.get().isEmpty());
        assertNull(config.get("shake_switch"));

        config.set("shake_switch", "true");
        Properties more = new Properties();
        more.setProperty("sina_uno", "u1");
        more.setProperty("sina_at", "a1");
        config.set(more);
        assertEquals("true", config.get("shake_switch"));
        assertEquals("u1", config.get("sina_uno"));

        config.remove("sina_uno", "sina_at");
        assertNull(config.get("sina_uno"));
        assertEquals("true", config.get("shake_switch"));
    }
}
