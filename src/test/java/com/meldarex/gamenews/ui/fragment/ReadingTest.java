/*
 * Robolectric tests cover the reading screens: TouchArticleActivity's article pager, favourites,
 * audio focus, the error page, wiki pages saved to external storage, WebPageActivity's script
 * bridge and ImageViewerActivity. openFeed puts the given items into the static
 * JoymeApp.mNewGameNewestItems list, then opens the pager at a position with listType 1 and
 * saveKey home. fragmentAt reads a fragment by index from the support fragment manager, and loaded
 * reports the last URL a WebView was given. Most data comes from StubServer. One test answers 404
 * from a local HttpServer and sends uncaught exceptions into a list so a failure on a worker
 * thread is seen. MountedCardApp mounts the SD card before the app's onCreate.
 */
package com.meldarex.gamenews.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meldarex.android.common.webview.JWebView;
import com.meldarex.android.common.webview.JsDispatcher;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.db.DatabaseManager;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;
import com.meldarex.gamenews.ui.activity.ImageViewerActivity;
import com.meldarex.gamenews.ui.activity.TouchArticleActivity;
import com.meldarex.gamenews.ui.activity.WebArticleActivity;
import com.meldarex.gamenews.ui.activity.WebPageActivity;
import com.meldarex.gamenews.ui.widget.ErrorPage;
import com.meldarex.gamenews.ui.widget.GifView;
import com.meldarex.gamenews.utils.Constants;
import com.meldarex.gamenews.utils.FileUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Only the aid, the menu type and the URL vary between items, and the aid appears only in the
     * title; the picture and date are fixed.
     */
    private static PictorialItem item(int aid, int menuType, String url) {
        PictorialItem item = new PictorialItem();
        item.setTitle("文章 " + aid);
        item.setUrl(url);
        item.setMenuType(menuType);
        item.setPic("http://static.example/img/red.png");
        item.setDate(1402617600000L);
        return item;
    }

    /** The home feed's list as the home screen leaves it, opened at position. */
    private static TouchArticleActivity openFeed(int position, PictorialItem... items) {
        JoymeApp.mNewGameNewestItems = new ArrayList<PictorialItem>(Arrays.asList(items));
        Intent intent = new Intent().putExtra("position", position).putExtra("listType", 1).putExtra("saveKey", "home");
        return Robolectric.buildActivity(TouchArticleActivity.class, intent).setup().get();
    }

    private static <T> T fragmentAt(TouchArticleActivity activity, Class<T> type, int index) {
        // The index follows the order in which fragments were added; a fragment of another type
        // throws ClassCastException.
        return type.cast(activity.getSupportFragmentManager().getFragments().get(index));
    }

    private static String loaded(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void theArticlePagerShowsArticlesAndSwipesToTheNext() throws Exception {
        TouchArticleActivity activity = openFeed(0,
                item(1002, 1, "http://article.newsapp.example/json/1002.html"),
                item(1003, 2, "http://article.newsapp.example/json/1003.html"),
                item(1004, 1, "http://article.newsapp.example/json/1004.html"));
        WebArticleFragment first = fragmentAt(activity, WebArticleFragment.class, 0);
        // The feed's json URL is opened as the syhb3 page with the same number.
        assertEquals("http://article.newsapp.example/syhb3/1002.html", loaded(first.mWebView));

        // Menu type 2 has no page: a swipe goes on to the next article.
        ((ViewPager) activity.findViewById(R.id.touch_article)).setCurrentItem(1);
        // A second fragment in the manager means item 1 passed over the menu type 2 article and
        // showed the one after it.
        Wait.until(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        WebArticleFragment second = fragmentAt(activity, WebArticleFragment.class, 1);
        assertEquals("http://article.newsapp.example/syhb3/1004.html", loaded(second.mWebView));
        // Showing an article marks it read under its feed json URL.
        assertTrue(DatabaseManager.getInstance(activity).isRead("http://article.newsapp.example/json/1004.html"));
    }

    @Test
    public void theFavouriteIconStoresAndRemovesTheArticle() throws Exception {
        TouchArticleActivity activity = openFeed(0, item(1005, 1, "http://article.newsapp.example/json/1005.html"));
        WebArticleFragment article = fragmentAt(activity, WebArticleFragment.class, 0);
        // Favourites are keyed by the hashCode of the page URL, not of the feed URL.
        int hash = "http://article.newsapp.example/syhb3/1005.html".hashCode();

        article.getView().findViewById(R.id.btn_fav).performClick();
        assertTrue(DatabaseManager.getInstance(activity).isFav(hash));
        assertEquals("文章 1005", DatabaseManager.getInstance(activity).queryFavList(0, 10).get(0).getTitle());

        // A second tap on the same icon removes the stored article.
        article.getView().findViewById(R.id.btn_fav).performClick();
        assertFalse(DatabaseManager.getInstance(activity).isFav(hash));
    }

    @Test
    public void aLeftArticleGivesBackTheAudioFocusItTookOnPause() throws Exception {
        ActivityController<WebArticleActivity> controller = Robolectric.buildActivity(WebArticleActivity.class,
                new Intent().putExtra("url", "http://article.newsapp.example/json/1002.html")).setup();
        WebArticleActivity activity = controller.get();
        // Pauses, resumes, pauses again, then leaves; the listener given up must be the same one
        // last requested.
        controller.pause().resume().pause().stop().destroy();
        ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
        assertNotNull(audio.getLastAbandonedAudioFocusListener());
        assertEquals(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void anArticleAnswering404ShowsTheErrorPage() throws Exception {
        WebArticleActivity activity = Robolectric.buildActivity(WebArticleActivity.class,
                new Intent().putExtra("url", "http://article.newsapp.example/json/99999.html")).setup().get();
        WebArticleFragment article = (WebArticleFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ViewGroup root = (ViewGroup) article.getView().findViewById(R.id.layout_web_root);
        // Polls until an ErrorPage is the last child of the web root for this unknown article.
        Wait.until(() -> root.getChildAt(root.getChildCount() - 1) instanceof ErrorPage);
    }

    @Test
    public void aWikiPageIsSavedAndThenReadFromTheSavedCopy() throws Exception {
        // A device with its SD card in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = "http://www.wikihost.example/appwiki/zt/guide.shtml";
        // The saved copy lives under WIKI_BASE, in a folder named after the path segment before
        // the file; any copy left by an earlier run is deleted first.
        File saved = new File(Constants.WIKI_BASE + File.separator + "zt", "guide.shtml");
        saved.delete();
        TouchArticleActivity first = openFeed(0, item(1021, 4, url));
        WebPageFragment page = fragmentAt(first, WebPageFragment.class, 0);
        assertEquals(url, loaded(page.webView));
        // Saving also fetches the page's pictures into an img folder beside the saved file.
        Wait.until(() -> saved.exists() && new File(saved.getParentFile(), "img/green.png").exists());

        TouchArticleActivity again = openFeed(0, item(1021, 4, url));
        WebPageFragment copy = fragmentAt(again, WebPageFragment.class, 0);
        // The second open reads the saved file through a file URL instead of the site.
        assertEquals("file://" + saved.getPath(), loaded(copy.webView));

        // Offline, the fresh saved copy is still read.
        shadowOf((ConnectivityManager) JoymeApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TouchArticleActivity offline = openFeed(0, item(1021, 4, url));
        assertEquals("file://" + saved.getPath(), loaded(fragmentAt(offline, WebPageFragment.class, 0).webView));
    }

    @Test
    public void aWikiPageAnswering404WithNoBodySavesNothingAndCanBeQueuedAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port; each request is counted and answered 404 with
        // no body, which is what the length -1 means.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler catches exceptions on the app's worker threads; the previous handler
        // is restored in the finally block.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/appwiki/xhyz/page404.shtml";
            WebPageFragment page = fragmentAt(openFeed(0, item(1022, 4, url)), WebPageFragment.class, 0);
            // Refreshing saves the page again only once the failed save has left the pending set.
            Wait.until(() -> {
                // Each poll taps refresh; a second request reaching the server shows that the
                // failed save left the pending set.
                page.getView().findViewById(R.id.refresh).performClick();
                return asked.get() >= 2;
            });
            assertTrue(uncaught.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            server.stop(0);
        }
    }

    @Test
    public void aWebPageOpensAndItsScriptsJumpReachesTheArticle() {
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().putExtra("url", "http://www.wikihost.example/appwiki/zt/index.shtml").putExtra("title", "百科")).setup().get();
        JWebView page = (JWebView) activity.findViewById(R.id.webView);
        assertEquals("http://www.wikihost.example/appwiki/zt/index.shtml", loaded(page));

        // The page's script calls _jclient.jump, as a link to an article does.
        JsDispatcher client = (JsDispatcher) shadowOf(page).getJavascriptInterface("_jclient");
        // The ji value is URL-encoded; the opened Intent must carry it decoded as the url extra.
        client.jump("jt=1&ji=http%3A%2F%2Farticle.newsapp.example%2Fjson%2F1002.html");
        // Lets the work handed to the main looper run before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://article.newsapp.example/json/1002.html", opened.getStringExtra("url"));
    }

    /** The app started with its SD card mounted, so pictures are cached on the card, as saving expects. */
    public static class MountedCardApp extends JoymeApp {
        /**
         * Mounted before super.onCreate so the app's setup already sees a card.
         */
        @Override
        public void onCreate() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            super.onCreate();
        }
    }

    @Test
    @Config(application = MountedCardApp.class)
    public void theImageViewerShowsPicturesAndGifsAndSavesOne() throws Exception {
        ArrayList<String> pictures = new ArrayList<String>(Arrays.asList(
                "http://static.example/img/blue.png", "http://static.example/img/anim.gif"));
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent().putStringArrayListExtra("imgs", pictures).putExtra("title", "图").putExtra("position", 1)).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.image_viewer_gallery);
        // The GIF shows its first frame and a tap animates it.
        Wait.until(() -> findGif(pager) != null && findGif(pager).hasOnClickListeners() && findGif(pager).getDrawable() != null);

        // The bar's action saves the picture in view, named after the title and page, as a GIF.
        activity.findViewById(R.id.action).performClick();
        // The file name is the title, an underscore and the page number counted from 1 (position 1
        // gives 2), with a gif extension.
        File saved = new File(FileUtils.getSDCardPath() + File.separator + activity.getString(R.string.voicenews), "图_2.gif");
        assertEquals(activity.getString(R.string.images_save_path, saved.getPath()), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isFile());
        // Back closes the viewer.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        findGif(pager).destroy();
    }

    /**
     * Returns the first GifView among the pager's direct children, or null; a GifView nested
     * deeper is not found.
     */
    private static GifView findGif(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof GifView) {
                return (GifView) child;
            }
        }
        return null;
    }
}
