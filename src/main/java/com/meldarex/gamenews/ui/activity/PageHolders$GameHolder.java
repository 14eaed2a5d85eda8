package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for a game card row with icon, rating, size, download and two frames.
 */
public class PageHolders$GameHolder extends View_Finder {
    public ImageView game_icon;
    public TextView game_name, point, size, download, cms;
    public RatingBar stars;
    public View frame1, frame2;

    public PageHolders$GameHolder(Context context, int layout) {
        super(context, layout);
    }

}
