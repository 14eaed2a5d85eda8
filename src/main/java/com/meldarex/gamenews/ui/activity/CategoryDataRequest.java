/*
 * Loads the category list for CategoryListsActivity through AsyncRequest. getData asks the
 * activity for the list, and every outcome ends in applyCategoryList: a real list on success, and
 * null on an error or an empty response.
 */
package com.meldarex.gamenews.ui.activity;

import com.meldarex.gamenews.app.AsyncRequest;
import com.meldarex.gamenews.bean.CategoryArchiveList;

final class CategoryDataRequest extends AsyncRequest {
    
    final CategoryListsActivity activity;
    
    CategoryDataRequest(CategoryListsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final Object getData() {
        return activity.fetchCategoryList();
    }

    @Override
    public final void onResponse(Object obj) {
        CategoryArchiveList list = (CategoryArchiveList) obj;
        if (list == null) {
            // A null result counts as a failure, so the activity gets the same null list that
            // onError passes.
            onError();
        } else {
            CategoryListsActivity.applyCategoryList(activity, list);
        }
    }

    @Override
    public final void onError() {
        CategoryListsActivity.applyCategoryList(activity, null);
    }
}
