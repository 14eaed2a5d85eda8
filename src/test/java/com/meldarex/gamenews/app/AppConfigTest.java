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

import java.io.File;
import java.lang.reflect.Field;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void setReadBackAndRemoveThroughTheConfigFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app's own resources are loaded.
        assertEquals("游戏新闻", context.getString(R.string.app_name));
        // The store keeps the first context it is given; start this test's app afresh.
        Field kept = AppConfig.class.getDeclaredField("appConfig");
        kept.setAccessible(true);
        kept.set(null, null);
        AppConfig config = AppConfig.getAppConfig(context);

        // A missing file reads as an empty set, never null.
        new File(context.getDir("config", Context.MODE_PRIVATE), "config").delete();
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
