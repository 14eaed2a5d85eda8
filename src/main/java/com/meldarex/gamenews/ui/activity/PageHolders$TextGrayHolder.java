package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for one text block shown in gray style.
 */
public class PageHolders$TextGrayHolder extends View_Finder {
    public TextView text;

    public PageHolders$TextGrayHolder(Context context, int layout) {
        super(context, layout);
    }
}
