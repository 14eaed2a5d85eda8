package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for the lead text block of an article.
 */
public class PageHolders$TextLeadHolder extends View_Finder {
    public TextView text;

    public PageHolders$TextLeadHolder(Context context, int layout) {
        super(context, layout);
    }
}
