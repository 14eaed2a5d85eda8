/*
 * Receives the newest-items list for the fragment and hands it, with its PageInfo, to a
 * PictorialLoadTask that merges and annotates it off the main thread. Every callback forwards its
 * list and page. Only a successful reply also reschedules an automatic refresh, and only the
 * server-error path also ends the error page's refresh.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Build;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.PageInfo;
import com.meldarex.gamenews.bean.PictorialItem;

import java.util.List;
import java.util.concurrent.Executors;

final class PictorialListRequest extends JoymeRequest<List<PictorialItem>> {
    final PictorialListsFragment fragment;

    PictorialListRequest(PictorialListsFragment fragment) {
        this.fragment = fragment;
    }

    final void parseResponse(List<PictorialItem> response, String url, int requestCode, PageInfo page) {
        PictorialLoadTask task = new PictorialLoadTask(fragment);
        // From Honeycomb on, AsyncTask.execute runs tasks one at a time. So a new cached thread
        // pool is passed to run this task in parallel; older releases call execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(Executors.newCachedThreadPool(), response, page);
        } else {
            task.execute(response,page);
        }
    }

    @Override
    public final void onResponse(List<PictorialItem> response, String url, int requestCode, PageInfo page) {
        // Any pending refresh is cancelled before a new one is posted, so only one timer is live.
        // The delay is 6*60*60*1000 = 21,600,000 ms, six hours after the latest successful reply.
        if (fragment.refreshRunnable != null) {
            fragment.handler.removeCallbacks(fragment.refreshRunnable);
        }
        fragment.refreshRunnable = new RefreshRunnable(this);
        fragment.handler.postDelayed(fragment.refreshRunnable, 6 * 60 * 60 * 1000);
        parseResponse(response, url, requestCode, page);
    }

    @Override
    public final void onError(VolleyError error, List<PictorialItem> response, String url, int requestCode, PageInfo page) {
        parseResponse(response, url, requestCode, page);
    }

    @Override
    public final void onTimeout(List<PictorialItem> response, String url, int requestCode, PageInfo page) {
        parseResponse(response, url, requestCode, page);
    }

    @Override
    public final void onServerError(List<PictorialItem> response, String url, int requestCode, PageInfo page) {
        fragment.errorPage.onRefreshComplete();
        parseResponse(response, url, requestCode, page);
    }

    @Override
    public final void onNetworkError(List<PictorialItem> response, String url, int requestCode, PageInfo page) {
        parseResponse(response, url, requestCode, page);
    }
}
