/*
 * A thread that, once started, clears expired entries from the JoymeRequest cache away from the
 * caller's thread.
 */
package com.meldarex.gamenews.app;

final class BackgroundTaskThread extends Thread {
    final TopBarTabActivity activity;

    BackgroundTaskThread(TopBarTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new JoymeRequest.Cache(0L).clearExpires();
    }
}
