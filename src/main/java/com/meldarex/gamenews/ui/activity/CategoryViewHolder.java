/*
 * Row holder for CategoryListAdapter, built from a layout id through the View_Finder base. getView
 * reads img, title, desc, date, author, cate and readstate, plus the base's parent view, and
 * reuses holders through fromViewTag.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

final class CategoryViewHolder extends View_Finder {
    
    final CategoryListAdapter adapter;
    
    public CategoryViewHolder(CategoryListAdapter adapter, Context context, final int layoutId) {
        super(context, layoutId);
        this.adapter = adapter;
    }

    public View bg;
    public ImageView img;
    public TextView desc;
    public TextView date;
    public TextView title;
    public View readstate;
    public TextView author;
    public TextView cate;

}
