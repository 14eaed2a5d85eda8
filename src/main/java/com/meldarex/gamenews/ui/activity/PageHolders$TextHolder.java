package com.meldarex.gamenews.ui.activity;

import android.content.Context;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for a plain text block; it declares no fields of its own.
 */
public class PageHolders$TextHolder extends View_Finder {
    public PageHolders$TextHolder(Context context, int layout) {
        super(context, layout);
    }
}
