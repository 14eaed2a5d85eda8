package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for the closing text block of an article.
 */
public class PageHolders$TextEndHolder extends View_Finder {
    public TextView text;

    public PageHolders$TextEndHolder(Context context, int layout) {
        super(context, layout);
    }
}
