package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for a section-level heading text.
 */
public class PageHolders$TextLevelHolder extends View_Finder {
    public TextView text;

    public PageHolders$TextLevelHolder(Context context, int layout) {
        super(context, layout);
    }
}
