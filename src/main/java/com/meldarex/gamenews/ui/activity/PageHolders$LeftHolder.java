package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.meldarex.gamenews.ui.widget.CircleIcon;
import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for a side-menu row; the second constructor takes an existing LayoutInflater instead of
 * creating one.
 */
public class PageHolders$LeftHolder extends View_Finder {
    public TextView left_fragment_tv;
    public CircleIcon left_fragment_cc;

    public PageHolders$LeftHolder(Context context, int layout) {
        super(context, layout);
    }

    public PageHolders$LeftHolder(LayoutInflater inflater, Context context, int layout) {
        super(inflater, context, layout);
    }
}
