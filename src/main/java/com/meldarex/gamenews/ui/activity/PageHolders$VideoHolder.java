package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for a video entry with description and a play icon.
 */
public class PageHolders$VideoHolder extends View_Finder {
    public TextView video_desc;
    public ImageView play;

    public PageHolders$VideoHolder(Context context, int layout) {
        super(context, layout);
    }

}
