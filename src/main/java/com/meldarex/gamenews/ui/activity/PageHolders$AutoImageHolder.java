package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for an image list row with title, author and description; fields are filled by
 * View_Finder.
 */
public class PageHolders$AutoImageHolder extends View_Finder {
    public View bg;
    public ImageView img;
    public TextView title;
    public TextView author;
    public TextView desc;

    public PageHolders$AutoImageHolder(Context context, int layout) {
        super(context, layout);
    }
}
