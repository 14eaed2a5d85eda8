/*
 * Background request that loads the fragment's category archive: getData runs
 * fragment.fetchArchive, onResponse passes a non-null result to
 * CategoryListsFragment.handleArchiveResult, and a null result is handled as an error.
 */
package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.app.AsyncRequest;
import com.meldarex.gamenews.bean.CategoryArchiveList;

final class CategoryListsRequest extends AsyncRequest {
    final CategoryListsFragment fragment;

    CategoryListsRequest(CategoryListsFragment categorylistsfragment) {
        fragment = categorylistsfragment;
    }
    @Override
    public final Object getData() {
        return fragment.fetchArchive();
    }
    @Override
    public final void onResponse(Object data) {
        CategoryArchiveList list = (CategoryArchiveList) data;
        // A null result takes the same path as a failed request, so a load-more page is handed
        // back and the refresh ends.
        if (list == null) {
            onError();
        } else {
            CategoryListsFragment.handleArchiveResult(fragment, list);
        }
    }

    @Override
    public final void onError() {
        // A failed load-more gives its page back; -1 ends the refresh.
        if (fragment.loadType == 3) {
            fragment.page--;
        }
        fragment.handler.sendEmptyMessage(-1);
    }
}
