package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for the related-articles section: a label and the container its entries go in.
 */
public class PageHolders$RelatedHolder extends View_Finder {
    public TextView tv_related;
    public LinearLayout related_root;

    public PageHolders$RelatedHolder(Context context, int layout) {
        super(context, layout);
    }

}
