package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for an inline image with caption and a loading progress bar.
 */
public class PageHolders$ImgHolder extends View_Finder {
    public TextView img_desc;
    public ProgressBar progress;
    public ImageView img;

    public PageHolders$ImgHolder(Context context, int layout) {
        super(context, layout);
    }

}
