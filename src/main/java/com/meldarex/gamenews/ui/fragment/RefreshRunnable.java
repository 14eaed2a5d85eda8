/*
 * Posted six hours after a successful list reply; running it makes the request's fragment refresh
 * again.
 */
package com.meldarex.gamenews.ui.fragment;

final class RefreshRunnable implements Runnable{
    final PictorialListRequest request;

    RefreshRunnable(PictorialListRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.fragment.onRefresh();
    }
}
