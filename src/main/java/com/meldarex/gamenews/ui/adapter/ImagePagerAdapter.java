/*
 * Feeds the ViewPager of the home header carousel. Each HeadImageItem becomes an AutoImageFragment
 * built from the item, the shared container view and its position. setAutoImageItems swaps in a
 * new list and rebuilds every page.
 */
package com.meldarex.gamenews.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.meldarex.gamenews.bean.HeadImageItem;
import com.meldarex.gamenews.ui.fragment.AutoImageFragment;

import java.util.List;

/**
 * The pages of the home feed's header carousel, one AutoImageFragment per picture.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<HeadImageItem> autoImageItems;
    private final View container;

    public ImagePagerAdapter(FragmentActivity activity, List<HeadImageItem> autoImageItems, View container) {
        super(activity.getSupportFragmentManager());
        this.autoImageItems = autoImageItems;
        this.container = container;
    }

    public void setAutoImageItems(List<HeadImageItem> autoImageItems) {
        this.autoImageItems = autoImageItems;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are created on demand from the current list, so the list alone decides what a
        // page shows.
        return AutoImageFragment.newInstance(autoImageItems.get(position), container, position);
    }

    @Override
    public int getCount() {
        // A null list means an empty carousel.
        return autoImageItems == null ? 0 : autoImageItems.size();
    }

    /**
     * New pictures replace every page.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate each page; otherwise existing
        // fragments would keep their old pictures.
        return POSITION_NONE;
    }
}
