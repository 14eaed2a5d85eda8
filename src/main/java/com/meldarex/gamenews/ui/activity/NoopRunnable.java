/*
 * A Runnable with an empty body, which PushRegisterCallback posts to the start activity's handler.
 */
package com.meldarex.gamenews.ui.activity;

final class NoopRunnable implements Runnable {
    
    final PushRegisterCallback callback;
    
    NoopRunnable(PushRegisterCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        // noop
    }
    
}
