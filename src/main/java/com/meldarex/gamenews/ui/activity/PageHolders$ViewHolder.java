package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for a general article list row with date, category, image and read-state marker.
 */
public class PageHolders$ViewHolder extends View_Finder {
    public TextView date, title, author, cate, desc;
    public ImageView img;
    public View bg, readstate;

    public PageHolders$ViewHolder(Context context, int layout) {
        super(context, layout);
    }

}
