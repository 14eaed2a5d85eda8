/*
 * Lists the activity's appInfos with one app_info_item row each, showing the title, the
 * description and an icon loaded by the shared image loader. Each download button carries its
 * AppInfo in its tag and uses the activity as its click listener, so the activity's click handler
 * can tell from the view alone which app was chosen. New rows get a white background, and recycled
 * rows keep it.
 */
package com.meldarex.gamenews.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.AppInfo;
import com.meldarex.gamenews.ui.activity.PageHolders.MoreGameViewHolder;

final class MoreGameAdapter extends BaseAdapter {
    
    final  MoreGameActivity activity;
    
    MoreGameAdapter(MoreGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.appInfos == null ? 0 : activity.appInfos.size();
    }

    @Override
    public final AppInfo getItem(int position) {
        // Assumes appInfos is non-null, which getCount guarantees for any position it exposes.
        return activity.appInfos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MoreGameViewHolder holder;
        AppInfo appInfo = getItem(position);

        if (convertView == null) {
            holder = new MoreGameViewHolder(parent.getContext(), R.layout.app_info_item);
            holder.parent.setBackgroundColor(Color.WHITE);
        } else {
            holder = (MoreGameViewHolder)MoreGameViewHolder.fromViewTag(convertView);
        }
        
        // The tag is set on every bind, so a recycled button points at the current app and not at
        // the one it showed before.
        holder.download.setTag(appInfo);
        holder.download.setOnClickListener(activity);
        holder.title.setText(appInfo.getTitle());
        holder.desc.setText(appInfo.getDesc());
        JoymeApp.mImageLoader.displayImage(appInfo.getPicurl(), holder.icon, activity.imageOptions);
        
        return holder.parent;
    }
    
}
