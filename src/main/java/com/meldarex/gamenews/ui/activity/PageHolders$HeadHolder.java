package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for an article header, including favorite and share buttons and their labels.
 */
public class PageHolders$HeadHolder extends View_Finder {
    public ImageView img;
    public TextView author, title, note, time;
    public LinearLayout pop_hot_root;
    public TextView tv_fav, tv_share;
    public ImageButton iv_fav, iv_share;

    public PageHolders$HeadHolder(Context context, int layout) {
        super(context, layout);
    }

}
