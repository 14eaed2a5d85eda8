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
                // Message 1 refreshes the fragment's data, then redraws the list. Other codes,
                // including -1, are ignored here.
                CategoryListsFragment.completeRefresh(fragment);
                if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
