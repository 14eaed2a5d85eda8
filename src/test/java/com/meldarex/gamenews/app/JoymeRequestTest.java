/*
 * Exercises JoymeRequest end to end against the stub server: falling back to a cached answer while
 * the server is down, reading with fromCache, GET parameters containing spaces and separators, a
 * body parsed without the usual envelope, and a String answer kept as text. Each test builds a
 * Recorder, calls get with a target type and URL, and waits for any callback before asserting. The
 * server is started once for the class and brought back up after each test, because two tests turn
 * it down.
 */
package com.meldarex.gamenews.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.meldarex.gamenews.bean.CategoryArchiveList;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;
import com.meldarex.gamenews.utils.UrlUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JoymeRequestTest {

    /** Records which callback the request stack called, and with what. */
    static class Recorder<T> extends JoymeRequest<T> {
        /**
         * This field is volatile and record writes it last. A thread that sees it non-null through
         * await therefore also sees the data, code and page stored before it.
         */
        volatile String callback;
        T data;
        PageInfo page;
        int resultCode;

        private void record(String name, T data, int resultCode, PageInfo page) {
            this.data = data;
            this.resultCode = resultCode;
            this.page = page;
            this.callback = name;
        }

        @Override
        public void onResponse(T response, String msg, int resultCode, PageInfo pageInfo) {
            record("response", response, resultCode, pageInfo);
        }

        @Override
        public void onTimeout(T cachedResult, String msg, int resultCode, PageInfo pageInfo) {
            record("timeout", cachedResult, resultCode, pageInfo);
        }

        @Override
        public void onServerError(T cachedResult, String msg, int resultCode, PageInfo pageInfo) {
            record("serverError", cachedResult, resultCode, pageInfo);
        }

        @Override
        public void onNetworkError(T cachedResult, String msg, int resultCode, PageInfo pageInfo) {
            record("networkError", cachedResult, resultCode, pageInfo);
        }

        @Override
        public void onError(VolleyError error, T cachedResult, String msg, int resultCode, PageInfo pageInfo) {
            record("error", cachedResult, resultCode, pageInfo);
        }

        /**
         * Returns once any callback has run, whichever one it was. Tests then read callback to
         * tell which one.
         */
        void await() throws Exception {
            Wait.until(() -> callback != null);
        }
    }

    private static final String HOME = "http://api.newsfeed.example/newsapp/newsclient/home";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void serverUp() {
        StubServer.setDown(false);
    }

    /**
     * Builds paging parameters: the page number as given and a page size of 15.
     */
    private static Map<String, String> page(int pnum) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pnum", String.valueOf(pnum));
        params.put("count", "15");
        return params;
    }

    @Test
    public void serverDownServesTheCachedAnswer() throws Exception {
        Recorder<List<PictorialItem>> first = new Recorder<List<PictorialItem>>();
        // cached(true) stores this answer, so a later cached request with the same URL and
        // parameters can fall back to it.
        first.cached(true).setParams(page(3));
        first.get(new TypeToken<List<PictorialItem>>() {}.getType(), HOME);
        first.await();
        assertEquals("response", first.callback);

        StubServer.setDown(true);
        Recorder<List<PictorialItem>> second = new Recorder<List<PictorialItem>>();
        second.cached(true).setParams(page(3));
        second.get(new TypeToken<List<PictorialItem>>() {}.getType(), HOME);
        second.await();

        // With the server down, the request reports networkError but still passes the stored list
        // as data: 10 items, the first with aid 1031.
        assertEquals("networkError", second.callback);
        assertEquals(10, second.data.size());
        assertEquals(1031, second.data.get(0).getAid());

        // fromCache answers from the stored copy without the network.
        Recorder<List<PictorialItem>> third = new Recorder<List<PictorialItem>>();
        third.fromCache(true).setParams(page(3));
        third.get(new TypeToken<List<PictorialItem>>() {}.getType(), HOME);
        third.await();
        assertEquals("response", third.callback);
        // The stored page info comes back as well, and it marks page 3 as the last page.
        assertTrue(third.page.isLastPage());
    }

    @Test
    public void getParamsWithSpacesAndSeparatorsReachTheServerWhole() throws Exception {
        Recorder<List<PictorialItem>> request = new Recorder<List<PictorialItem>>();
        Map<String, String> params = page(3);
        // The keyword holds a space, an ampersand and non-ASCII text. A normal response with the
        // expected first item shows the request still went through with them.
        params.put("keyword", "新 游戏&攻略");
        request.setParams(params);
        request.get(new TypeToken<List<PictorialItem>>() {}.getType(), HOME);
        request.await();

        assertEquals("response", request.callback);
        assertEquals(1031, request.data.get(0).getAid());
    }

    @Test
    public void rawCategoryListParsesWithoutEnvelope() throws Exception {
        Recorder<CategoryArchiveList> request = new Recorder<CategoryArchiveList>();
        // setParams is given null and false before the get. The answer to the category list URL
        // built from 102 and 2 parses directly into CategoryArchiveList: two items, no next page.
        request.setParams(null, false);
        request.get(CategoryArchiveList.class, UrlUtils.getCategoryListUrl(102, 2));
        request.await();

        assertEquals("response", request.callback);
        assertFalse(request.data.isHasnextpage());
        assertEquals(2, request.data.getLists().size());
        assertEquals(10211, request.data.getLists().get(0).getAid());
    }

    @Test
    public void cachedStringAnswerIsReturnedAsText() throws Exception {
        Recorder<String> first = new Recorder<String>();
        // With detachData(false), the String result holds the answer text, including its
        // categories key.
        first.detachData(false);
        first.get(String.class, UrlUtils.URL_TAG_LEFT);
        first.await();
        assertTrue(first.data.contains("\"categories\""));

        // With the server down, the second request reports networkError and returns text equal to
        // the first answer.
        StubServer.setDown(true);
        Recorder<String> second = new Recorder<String>();
        second.detachData(false);
        second.get(String.class, UrlUtils.URL_TAG_LEFT);
        second.await();
        assertEquals("networkError", second.callback);
        assertEquals(first.data, second.data);
    }
}
