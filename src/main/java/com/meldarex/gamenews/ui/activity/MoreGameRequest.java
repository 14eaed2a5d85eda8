/*
 * Paged request for the app list behind MoreGameActivity. Each callback, whether success, error,
 * timeout, server error or network error, passes whatever list it received into bindData. bindData
 * stops the refresh, removes the error page, and then replaces or extends appInfos depending on
 * the page. The pull mode and the footer show whether more pages exist, and the activity's page
 * field keeps the page just loaded.
 */
package com.meldarex.gamenews.ui.activity;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.AppInfo;
import com.meldarex.gamenews.bean.PageInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

final class MoreGameRequest extends JoymeRequest<List<AppInfo>> {
    
    final MoreGameActivity activity;
    
    MoreGameRequest (MoreGameActivity activity) {
        this.activity = activity;
    }
    
    final void bindData(List<AppInfo> infos, String url, int fromCache, PageInfo page) {
        // Records the time of this load under the key "MoreGameActivity".
        JoymeApp.saveCurrentTime("MoreGameActivity");
        activity.pullListView.onRefreshComplete();
        activity.pullListView.removeView(activity.errorPage);
        
        // A null or empty list leaves appInfos unchanged and lets the activity choose the pull
        // mode.
        if (infos != null && infos.size() != 0) {
            // page is only read inside this branch, so it must be non-null whenever a non-empty
            // list arrives.
            if (page.isFirstPage()) {
                activity.appInfos = infos;
            } else {
                // Later pages append, so appInfos must already hold a mutable list from an earlier
                // first page.
                activity.appInfos.addAll(infos);
            }
            
            /** 如果该页为尾页，则添加底部尾换区 */
            activity.listView.removeFooterView(activity.footerView);
            // On the last page only pull-down refresh remains, and the footer is added as a
            // non-selectable item; the removal just before keeps at most one footer.
            if (page.isLastPage()) {
                activity.pullListView.setMode(Mode.PULL_FROM_START);
                activity.listView.addFooterView(activity.footerView, null, false);
            } else {
                /** 设置上下均允许拉动 */
                activity.pullListView.setMode(Mode.BOTH);
            }
            
            /** 保存当前页 */
            activity.page = page.getCurPage();
        } else {
            activity.setupPullMode();
        }

        // Notifies in every case, failures included, so the list always reflects appInfos.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(List<AppInfo> t, String url, int fromCache, PageInfo page) {
        bindData(t, url, fromCache, page);
    }

    @Override
    public void onError(VolleyError error, List<AppInfo> t, String url, int fromCache, PageInfo page) {
        bindData(t, url, fromCache, page);
    }

    @Override
    public void onTimeout(List<AppInfo> t, String url, int fromCache, PageInfo page) {
        bindData(t, url, fromCache, page);
    }

    @Override
    public void onServerError(List<AppInfo> t, String url, int fromCache, PageInfo page) {
        bindData(t, url, fromCache, page);
    }

    @Override
    public void onNetworkError(List<AppInfo> t, String url, int fromCache, PageInfo page) {
        bindData(t, url, fromCache, page);
    }
}
