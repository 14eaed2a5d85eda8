package com.meldarex.gamenews.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class CategoryListsHandler extends Handler {
    final CategoryListsFragment fragment;
    CategoryListsHandler(CategoryListsFragment categorylistsfragment) {
        fragment = categorylistsfragment;
    }
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Message 1 refreshes the fragment's data, then redraws the list. -1, a failed
                // load, only ends the refresh, so the list can be pulled again.
                CategoryListsFragment.completeRefresh(fragment);
                if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
                break;
            case -1:
                CategoryListsFragment.completeRefresh(fragment);
                break;
        }
    }
}
