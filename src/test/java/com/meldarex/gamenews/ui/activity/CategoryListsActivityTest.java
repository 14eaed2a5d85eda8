package com.meldarex.gamenews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.stub.Screens;
import com.meldarex.gamenews.stub.StubServer;
import com.meldarex.gamenews.stub.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryListsActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void showsTheCategorysArchiveItems() throws Exception {
        Intent intent = new Intent(JoymeApp.getContext(), CategoryListsActivity.class)
                .putExtra("name", "新闻").putExtra("id", 101L);
        CategoryListsActivity activity = Robolectric.buildActivity(CategoryListsActivity.class, intent).setup().get();
        Wait.until(() -> activity.adapter.getCount() > 0);

        // The first page of ten of the category's twelve items.
        assertEquals(10, activity.adapter.getCount());
        assertTrue(activity.categoryList.isHasnextpage());
        String text = Screens.text(activity);
        assertTrue(text, text.contains("新闻\n"));
        assertTrue(text, text.contains("新闻文章 1\n新闻摘要 1\n"));
    }
}
