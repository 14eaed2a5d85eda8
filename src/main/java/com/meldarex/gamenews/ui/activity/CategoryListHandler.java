package com.meldarex.gamenews.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handles delayed messages for CategoryListsActivity; only what == 1 does anything.
 */
final class CategoryListHandler extends Handler {
    final CategoryListsActivity activity;

    CategoryListHandler(CategoryListsActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 1:
                CategoryListsActivity.completeRefresh(this.activity);
                // The adapter may not exist yet, so the refresh is skipped when it is null.
                if (this.activity.adapter != null)
                    this.activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
