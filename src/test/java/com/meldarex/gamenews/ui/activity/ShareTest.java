/*
 * Robolectric tests run ShareUtils' share panel from a bare host Activity and follow each tapped
 * item into the screens it starts. openPanelAndTap opens the panel for an Article and clicks one
 * item in the latest popup window; open takes the next started Intent, checks its target class and
 * builds that activity from it. Binding state lives in JoymeApp properties such as sina_uno and
 * tencent_uno, which the tests set, read and expect to be cleared. StubServer answers the binding
 * call and records shares at its /stub/shares path. The last test installs a package and seeds the
 * image cache so the message Intent's extras and thumbnail can be checked.
 */
package com.meldarex.gamenews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.ShareInfo;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;
import com.meldarex.gamenews.utils.ShareUtils;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Fixed share content used by every test; its URL has the syhb3 path, while the tests expect
     * the share screen and the message to carry the marticle path of the same article.
     */
    static class Article implements ShareUtils.ShareContentProvider {
        public String getShareTitle() { return "新游上线"; }
        public String getShareContent() { return "新游上线，快来看看"; }
        public String getSharePic() { return "http://static.example/img/red.png"; }
        public String getShareUrl() { return "http://article.newsapp.example/syhb3/1001.html"; }
        public String getWeiXinTitle() { return "新游上线"; }
        public String getWiXinContent() { return "快来看看"; }
        public String getSpecName() { return "gamenews"; }
    }

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Reads the whole body as one token, because the \A delimiter matches only at the start of
     * input; an empty body makes next() throw NoSuchElementException.
     */
    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    private static Activity openPanelAndTap(int item, boolean weixin) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareUtils().share(host, host.getWindow().getDecorView(), new Article(), weixin);
        // The panel is a PopupWindow, so its items are found through the latest popup the shadow
        // recorded rather than through the host's own views.
        shadowOf(JoymeApp.getContext()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return host;
    }

    /**
     * Fails if the next started Intent targets another class, and throws a NullPointerException if
     * nothing was started; the activity is built from that Intent so its extras reach it.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void unboundSinaIsBoundThenTheShareReachesTheServer() throws Exception {
        Activity host = openPanelAndTap(R.id.share_sina, false);

        // Not bound: the binding screen opens; the binding page hands its answer to "handler".
        OauthActivity oauth = open(host, OauthActivity.class);
        WebView webView = (WebView) oauth.findViewById(R.id.my_webview);
        // The object registered under "handler" is what the binding page's script calls; the test
        // calls it directly with the server's answer wrapped in pre tags, as it would appear in
        // the page body.
        OauthJsInterface page = (OauthJsInterface) shadowOf(webView).getJavascriptInterface("handler");
        String answer = get("http://api.newsapp.example/profile/sync/sinaweibo/bind?rurl=&rt=json&ak=YOUR_ACCESS_KEY");
        page.show("<pre>" + answer + "</pre>");
        // A successful binding stores the account id in the app properties.
        assertNotNull(JoymeApp.getContext().getProperty("sina_uno"));

        ShareActivity share = open(oauth, ShareActivity.class);
        assertEquals("新游上线，快来看看", share.contentEdit.getText().toString());
        // The counter shows the characters left: the content is 9 characters, so 100 - 9 gives 91.
        assertEquals(String.valueOf(100 - 9), share.countView.getText().toString());
        assertEquals("http://article.newsapp.example/marticle/1001.html", share.shareInfo.getUrl());
        share.findViewById(R.id.share_dialog_send).performClick();
        // The send completes asynchronously, so the test polls until the screen finishes and only
        // then reads the toast.
        Wait.until(() -> share.isFinishing());
        assertEquals(share.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());

        List<Map<String, String>> shares = new Gson().fromJson(get("http://api.newsapp.example/stub/shares"),
                new TypeToken<List<Map<String, String>>>() {}.getType());
        // The last share the server recorded is taken as this test's; it must carry the account id
        // stored by the binding.
        Map<String, String> last = shares.get(shares.size() - 1);
        assertEquals("sinaweibo", last.get("type"));
        assertEquals("新游上线，快来看看", last.get("content"));
        assertEquals("http://static.example/img/red.png", last.get("pic"));
        assertEquals(JoymeApp.getContext().getProperty("sina_uno"), last.get("uno"));
    }

    @Test
    public void aRefusedBindingOnTheBridgeThreadClosesTheScreen() throws Exception {
        OauthActivity oauth = open(openPanelAndTap(R.id.share_qqzone, false), OauthActivity.class);
        OauthJsInterface page = (OauthJsInterface) shadowOf((WebView) oauth.findViewById(R.id.my_webview)).getJavascriptInterface("handler");

        // The WebView calls the bridge on a thread of its own.
        Throwable[] thrown = new Throwable[1];
        // Calls the bridge on a separate thread, as the WebView does; anything thrown there is
        // caught into thrown, because an exception on that thread would not fail the test by
        // itself.
        Thread bridge = new Thread(() -> {
            try {
                // An rs of -1 is the refused binding answer.
                page.show("<pre>{\"rs\":-1,\"msg\":\"bind.err\"}</pre>");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        // Lets any work handed to the main looper run before the toast and finishing are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
        assertEquals("认证失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(oauth.isFinishing());
    }

    @Test
    public void accountTheServerDoesNotKnowIsBoundAgain() throws Exception {
        // An account id and token the server does not know; after the send, the app is expected to
        // drop the id and start binding again.
        JoymeApp.getContext().setProperty("tencent_uno", "u999999");
        JoymeApp.getContext().setProperty("tencent_at", "stale");
        Activity host = openPanelAndTap(R.id.share_qqwb, false);

        ShareActivity share = open(host, ShareActivity.class);
        share.findViewById(R.id.share_dialog_send).performClick();
        Wait.until(() -> share.isFinishing());

        assertNull(JoymeApp.getContext().getProperty("tencent_uno"));
        // The rebind Intent must carry the service type TENCENT and the share info with the
        // article's title.
        Intent bind = shadowOf(share).getNextStartedActivity();
        assertEquals(OauthActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(ShareActivity.Type.TENCENT, bind.getSerializableExtra("type"));
        assertEquals("新游上线", ((ShareInfo) bind.getSerializableExtra("shareinfo")).getTitle());
    }

    @Test
    public void weixinGetsTheWebPageMessage() throws Exception {
        // The package is installed so the share goes out as an Intent addressed to that package.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionCode = 0x21020001;
        shadowOf(JoymeApp.getContext().getPackageManager()).installPackage(wechat);

        // The article's picture is in the image cache, so the thumbnail is made from it.
        File cached = new File(JoymeApp.getContext().getImageCachePath(),
                DefaultConfigurationFactory.createFileNameGenerator().generate(new Article().getSharePic()));
        cached.getParentFile().mkdirs();
        Files.copy(new File(StubServer.DATA, "img/red.png").toPath(), cached.toPath(), StandardCopyOption.REPLACE_EXISTING);

        openPanelAndTap(R.id.share_weixin_session, true);

        Intent sent = shadowOf(JoymeApp.getContext()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("新游上线", sent.getStringExtra("title"));
        assertEquals("快来看看", sent.getStringExtra("description"));
        assertEquals("http://article.newsapp.example/marticle/1001.html", sent.getStringExtra("webpageUrl"));
        byte[] thumb = sent.getByteArrayExtra("thumbData");
        Bitmap thumbnail = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        // The thumbnail is 8 pixels wide; its pixel at (4,4) must have the colour of the cached
        // picture's first pixel.
        assertEquals(8, thumbnail.getWidth());
        assertEquals(BitmapFactory.decodeFile(cached.getPath()).getPixel(0, 0), thumbnail.getPixel(4, 4));
        // The session item sends scene 0; -1 is the default returned when the extra is missing.
        assertEquals(0, sent.getIntExtra("scene", -1));
    }
}
