/*
 * Pages through one of the app's shared item lists. Setup passes the position, listType and
 * saveKey, and onCreate looks the list up in JoymeApp, keeps only articles and web pages, and
 * opens the pager at the chosen item. Each page that becomes selected marks its item read through
 * PictorialListsFragment.setRead.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.TopBarFragmentActivity;
import com.meldarex.gamenews.bean.CategoryArchiveList;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.ui.fragment.PictorialListsFragment;
import com.meldarex.gamenews.utils.ShareUtils.ShareContentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章左右滑动页面: the readable items of a list (articles and web pages), one page each.
 */
public class TouchArticleActivity extends TopBarFragmentActivity implements ActionListener, ViewPager.OnPageChangeListener {

    List<PictorialItem> items;
    SparseArray<ShareContentProvider> shareProviders = new SparseArray<ShareContentProvider>();

    /**
     * Opens the list's item at position; listType and saveKey name the list as the home feed's
     * adapter does.
     */
    public static void Setup(Activity activity, int position, int listType, String saveKey) {
        Intent intent = new Intent(activity, TouchArticleActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("listType", listType);
        intent.putExtra("saveKey", saveKey);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().hide();
        setContentView(R.layout.touch_article_layout);

        int position = getIntent().getIntExtra("position", 0);
        // A missing listType falls back to 1, the newest list.
        List<PictorialItem> list = listOf(getIntent().getIntExtra("listType", 1), getIntent().getStringExtra("saveKey"));
        // Only articles (1) and web pages (4) have a page; the position follows the kept items.
        items = new ArrayList<PictorialItem>();
        int current = 0;
        // A null list leaves items empty, so the pager has no pages.
        for (int i = 0; list != null && i < list.size(); i++) {
            int menuType = list.get(i).getMenuType();
            if (menuType == 1 || menuType == 4) {
                // current ends as the index of the last kept item at or before position. With menu
                // types [1,2,4,1] and position 2, items 0, 2 and 3 are kept and current is 1,
                // which is item 2. With position 1, whose item is dropped, current is 0.
                if (i <= position) {
                    current = items.size();
                }
                items.add(list.get(i));
            }
        }

        ViewPager pager = (ViewPager) findViewById(R.id.touch_article);
        pager.setAdapter(new TouchArticlePagerAdapter(this, getSupportFragmentManager()));
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(current);
    }

    /**
     * Type 1 is the newest feed and 3 the favourites. Any other value reads the category list
     * stored under saveKey, and a missing category gives null.
     */
    private static List<PictorialItem> listOf(int listType, String saveKey) {
        if (listType == 1) {
            return JoymeApp.mNewGameNewestItems;
        } else if (listType == 3) {
            return JoymeApp.mFavPictorialItems;
        }
        CategoryArchiveList archiveList = JoymeApp.mCategoryArchivelistMap.get(saveKey);
        return archiveList == null ? null : archiveList.getLists();
    }

    @Override
    public void isShowAction(boolean isShow) {
        getTopBar().showAction(isShow);
    }

    @Override
    public void onPageSelected(int position) {
        // Marks the shown item read by its url.
        PictorialListsFragment.setRead(this, items.get(position).getUrl());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
