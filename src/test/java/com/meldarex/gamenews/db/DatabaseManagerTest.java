package com.meldarex.gamenews.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldarex.gamenews.bean.PictorialItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private static PictorialItem item(String title, String url) {
        PictorialItem item = new PictorialItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setDate(1000L);
        item.setMenuType(1);
        item.setDType(3);
        return item;
    }

    @Test
    public void favouritesInsertQueryAndDelete() throws Exception {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        String first = "http://article.newsapp.example/json/1001.html";
        String second = "http://article.newsapp.example/json/1002.html";
        db.insertFav(first.hashCode(), item("一", first), "{\"bgcolor\":\"ffffff\"}", "{}");
        Thread.sleep(5);
        db.insertFav(second.hashCode(), item("二", second), null, "{}");
        assertTrue(db.isFav(first.hashCode()));

        // Newest first; every favourite is stored as d_type 2.
        List<PictorialItem> favs = db.queryFavList(0, 10);
        assertEquals(2, favs.size());
        assertEquals("二", favs.get(0).getTitle());
        assertEquals(2, favs.get(0).getDType());
        assertEquals("ffffff", favs.get(1).getParam().getBgcolor());
        assertEquals(1, db.queryFavList(1, 10).size());

        db.deleteFav(second.hashCode());
        assertFalse(db.isFav(second.hashCode()));
        assertEquals(1, db.queryFavList(0, 10).size());
        db.close();
    }
}
