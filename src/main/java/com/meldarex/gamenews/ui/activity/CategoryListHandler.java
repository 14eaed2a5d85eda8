package com.meldarex.gamenews.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handles delayed messages for CategoryListsActivity; what == 1 (a load applied) and what == -1 (a
 * failed load) end the refresh, any other what does nothing.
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
            case -1:
            case 1:
                CategoryListsActivity.completeRefresh(this.activity);
                // The adapter may not exist yet, so the refresh is skipped when it is null.
                if (this.activity.adapter != null)
                    this.activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
