package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meldarex.gamenews.utils.View_Finder;

/**
 * Holder for the share panel: one view per target, plus a cancel button.
 */
public class PageHolders$ShareViewHolder extends View_Finder {
    public TextView share_weixin_timeline;
    public TextView share_weixin_session;
    public View share_cancel;
    public View share_sina;
    public View share_qq;
    public View share_qqwb;
    public View share_qqzone;

    public PageHolders$ShareViewHolder(Context context, int layout) {
        super(context, layout);
    }
}
