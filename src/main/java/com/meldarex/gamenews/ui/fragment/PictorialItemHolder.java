/*
 * View holder for one category list row, built from a layout id by the View_Finder superclass,
 * that gives CategoryListsAdapter the row's text fields, image and read-state marker; its adapter
 * reference is only stored.
 */
package com.meldarex.gamenews.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

final class PictorialItemHolder extends View_Finder {
    public TextView author;
    public TextView title;
    public View bg;
    public ImageView img;
    public TextView desc;
    public TextView cate;
    public TextView date;
    public View readstate;
    final CategoryListsAdapter adapter;

    public PictorialItemHolder(CategoryListsAdapter categorylistsadapter, Context context, int layoutId) {
        super(context, layoutId);
        adapter = categorylistsadapter;
    }
}
