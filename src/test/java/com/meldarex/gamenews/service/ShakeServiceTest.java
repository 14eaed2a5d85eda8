/*
 * Creates ShakeService against the stub server and checks that it stores the shake switch and the
 * shake texts as app properties. The test waits until both properties are set, then parses
 * shake_desc back into ShakeDescInfo with Gson.
 */
package com.meldarex.gamenews.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.ShakeDescInfo;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShakeServiceTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void storesTheShakeSwitchAndTextsFromTheServer() throws Exception {
        JoymeApp app = JoymeApp.getContext();
        // Only create is called on the service, and no start command is sent. The properties still
        // appear after this.
        Robolectric.buildService(ShakeService.class).create();
        Wait.until(() -> app.getProperty("shake_switch") != null && app.getProperty("shake_desc") != null);

        assertEquals("true", app.getProperty("shake_switch"));
        ShakeDescInfo desc = new Gson().fromJson(app.getProperty("shake_desc"), ShakeDescInfo.class);
        assertEquals("剑侠世界", desc.getGameLists().get(0));
        assertEquals("摇一摇，发现好游戏", desc.getInfoTexts().get(0));
    }
}
