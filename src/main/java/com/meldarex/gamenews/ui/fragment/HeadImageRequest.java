/*
 * Delivers the head image list to the fragment's pager adapter. Every callback, whether success or
 * any failure kind, passes its list to parseAuto. parseAuto hands the list on only when it is
 * non-null and non-empty and the pager adapter already exists.
 */
package com.meldarex.gamenews.ui.fragment;

import android.util.Log;

import com.android.volley.VolleyError;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.HeadImageItem;
import com.meldarex.gamenews.bean.PageInfo;

import java.util.ArrayList;

final class HeadImageRequest extends JoymeRequest<ArrayList<HeadImageItem>> {
    HeadImageRequest(PictorialListsFragment fragment) {
        this.fragment = fragment;
    }

    final PictorialListsFragment fragment;

    @Override
    public final void onResponse(ArrayList<HeadImageItem> response, String url, int requestCode, PageInfo page) {
        parseAuto(response);
    }

    @Override
    public final void onError(VolleyError error, ArrayList<HeadImageItem> response, String url, int requestCode, PageInfo page) {
        parseAuto(response);
    }

    @Override
    public final void onTimeout(ArrayList<HeadImageItem> response, String url, int requestCode, PageInfo page) {
        parseAuto(response);
    }

    @Override
    public final void onServerError(ArrayList<HeadImageItem> response, String url, int requestCode, PageInfo page) {
        parseAuto(response);
    }

    @Override
    public final void onNetworkError(ArrayList<HeadImageItem> response, String url, int requestCode, PageInfo page) {
        parseAuto(response);
    }

    /**
     * A null or empty list is dropped rather than clearing the pager, so a failed fetch leaves the
     * previous images showing. If the pager adapter is not yet created, the list is discarded
     * rather than kept for later.
     */
    private void parseAuto(ArrayList<HeadImageItem> response) {
        if (response != null && response.size() > 0) {
            if (fragment.pagerAdapter != null) {
                fragment.pagerAdapter.setAutoImageItems(response);
                Log.e("gamenews", "title:" + response.toString());
            }
        }
    }
}
