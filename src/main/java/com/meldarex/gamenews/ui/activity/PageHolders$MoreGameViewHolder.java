package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for one row of the more-games list: title, description, icon and a download image.
 */
public class PageHolders$MoreGameViewHolder extends View_Finder {
    public TextView title, desc;
    public ImageView icon, download;

    public PageHolders$MoreGameViewHolder(Context context, int layout) {
        super(context, layout);
    }
}
