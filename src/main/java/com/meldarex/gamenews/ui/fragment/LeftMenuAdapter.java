/*
 * Lists the left menu's categories from fragment.mCategories, one row per category, showing its
 * name and colour and marking the row at fragment.mCurrPosition as selected. Rows reuse the
 * LeftHolder kept in a recycled view's tag.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.bean.Category;
import com.meldarex.gamenews.ui.activity.PageHolders.LeftHolder;
import com.meldarex.gamenews.utils.View_Finder;

final class LeftMenuAdapter extends BaseAdapter {

    final LeftMenuFragment fragment;
    LeftMenuAdapter(LeftMenuFragment leftmenufragment) {
        fragment = leftmenufragment;
    }
    @Override
    public final int getCount() {
        // A null category list gives an empty menu.
        return fragment.mCategories == null ? 0 : fragment.mCategories.size();
    }
    @Override
    public final Category getItem(int position) {
        return fragment.mCategories.get(position);
    }
    @Override
    public final long getItemId(int position) {
        return position;
    }
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        LeftHolder holder;
        if (view == null)
            holder = new LeftHolder(parent.getContext(), R.layout.fragment_left_menu_adapter_item);
        else
            holder = (LeftHolder) View_Finder.fromViewTag(view);
        Category category = fragment.mCategories.get(position);
        String color = category.getColor();
        int col;
        // Each category colour must be non-null and parse as a colour with or without a leading #;
        // for example, ff0000 is read as #ff0000.
        if (!color.startsWith("#"))
            col = Color.parseColor("#" + color);
        else
            col = Color.parseColor(color);
        holder.left_fragment_tv.setText(category.getName());
        holder.left_fragment_cc.setColor(col);
        // The selected background depends only on mCurrPosition, so after it changes the rows
        // redraw only once the adapter is notified.
        if (position == fragment.mCurrPosition)
            holder.parent.setBackgroundResource(R.drawable.bg_leftmenu_selected);
        else
            holder.parent.setBackgroundResource(R.drawable.bg_leftmenu_unselect);
        return holder.parent;
    }
}
