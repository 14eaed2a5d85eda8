/*
 * Pager adapter that builds one web fragment for each PictorialItem in TouchArticleActivity's
 * items list. It records each page's fragment in the activity's shareProviders, keyed by position,
 * so each page's share data can be looked up by its index.
 */
package com.meldarex.gamenews.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.ui.fragment.WebArticleFragment;
import com.meldarex.gamenews.ui.fragment.WebPageFragment;
import com.meldarex.gamenews.utils.ShareUtils.ShareContentProvider;

final class TouchArticlePagerAdapter extends FragmentStatePagerAdapter {
    final TouchArticleActivity activity;

    public TouchArticlePagerAdapter(TouchArticleActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    public final Fragment getItem(int position) {
        PictorialItem item = this.activity.items.get(position);
        int menuType = item.getMenuType();
        String url = item.getUrl();
        Long date = item.getDate();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // A missing date is stored as 0, so the fragment always finds a long under "date".
        bundle.putLong("date", date == null ? 0L : date);
        bundle.putParcelable("item", item);
        Fragment fragment = null;
        // Menu type 1 builds an article fragment and type 4 a web page fragment. Any other type
        // leaves fragment null, so no arguments are set, and null is what gets stored and
        // returned.
        if (1 == menuType)
            fragment = WebArticleFragment.newInstance(this.activity);
        else if (4 == menuType)
            fragment = WebPageFragment.newInstance(this.activity);
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        // The pager gives page 0 no selection callback when it is first shown, so onPageSelected
        // is called here. This repeats whenever page 0 is recreated.
        if (position == 0)
            this.activity.onPageSelected(position);
        // The cast requires both fragment types to implement ShareContentProvider. A rebuilt page
        // overwrites its entry under the same position.
        this.activity.shareProviders.put(position, (ShareContentProvider) fragment);
        return fragment;
    }

    public final int getCount() {
        // A null list counts as zero pages.
        if (this.activity.items == null) {
            return 0;
        }
        return this.activity.items.size();
    }
}
