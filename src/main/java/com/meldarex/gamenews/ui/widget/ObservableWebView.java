/*
 * WebView subclass that, after the base scroll handling, reports every scroll change to a single
 * callback: onScroll with the new offsets, then onScrollChanged with the new and old ones.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meldarex.android.common.webview.JWebView;

/**
 * A custom WebView that provides a callback when it has been scrolled.
 *
 */
public class ObservableWebView extends JWebView {
    /**
     * At most one listener; setting another replaces it, and setting null stops the reports.
     */
    private OnScrollChangedCallback scrollCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.onScroll(l, t);
            scrollCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        scrollCallback = onScrollChangedCallback;
    }

    /**
     * Implement in the activity/fragment/view that you want to listen to the webview
     */
    public interface OnScrollChangedCallback {
        /**
         * l and t are the new horizontal and vertical scroll offsets in pixels.
         */
        public void onScroll(int l, int t);
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
