/*
 * Tests DatabaseManager's favourites on Robolectric's application: newest-first ordering with
 * re-saves, and rebuilding a database that an older schema version left behind. getInstance
 * returns a shared static handle, so each test closes it first, letting the next getInstance open
 * the database again, and closes it again at the end.
 */
package com.meldarex.gamenews.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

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
        return item;
    }

    @Test
    public void favouritesAreNewestFirstAndSavingAgainMovesOneToTheTop() throws Exception {
        // The handle is static: close one left by an earlier test, so that this test's database opens.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).close();
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        String first = "http://article.newsapp.example/json/1001.html";
        String second = "http://article.newsapp.example/json/1002.html";
        // Each favourite is keyed by its URL's hashCode, so saving the same URL twice reuses the
        // key.
        db.insertFav(first.hashCode(), item("一", first), null, "{}");
        // The short sleeps give the saves distinct times, so the newest-first order is fixed.
        Thread.sleep(5);
        db.insertFav(second.hashCode(), item("二", second), null, "{}");
        assertEquals("二", db.queryFavList(0, 10).get(0).getTitle());

        Thread.sleep(5);
        // Saving the first URL again leaves two rows, not three, and moves that row to the top.
        db.insertFav(first.hashCode(), item("一", first), null, "{}");
        List<PictorialItem> favs = db.queryFavList(0, 10);
        assertEquals(2, favs.size());
        assertEquals("一", favs.get(0).getTitle());
        db.close();
    }

    @Test
    public void anOlderDatabaseIsRebuiltWhenTheAppIsUpdated() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance(app).close();
        // Deletes the database, then creates it by hand at version 4 with a bare fav_list table,
        // as an older install would have left it.
        app.deleteDatabase("joyme_client");
        SQLiteDatabase old = app.openOrCreateDatabase("joyme_client", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE fav_list (_id INTEGER PRIMARY KEY, title TEXT, url TEXT)");
        old.setVersion(4);
        old.close();

        // Opening it through DatabaseManager has to upgrade it. Saving a full favourite and
        // reading it back shows the table now has the columns insertFav uses.
        DatabaseManager db = DatabaseManager.getInstance(app);
        String url = "http://article.newsapp.example/json/1001.html";
        db.insertFav(url.hashCode(), item("一", url), null, "{}");
        assertEquals("一", db.queryFavList(0, 10).get(0).getTitle());
        db.close();
    }
}
