package com.meldarex.gamenews.utils;

import android.view.View;

/**
 * View visibility helpers.
 */
public class ViewUtils {

    /**
     * gone true hides the view and frees its space; false shows it.
     */
    public static void setGone(View view, boolean gone) {
        // A null view is ignored, so callers may pass a view that a layout does not have.
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }
}
