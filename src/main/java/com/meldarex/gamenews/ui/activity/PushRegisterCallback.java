/*
 * Push registration callback; on registration it only posts a NoopRunnable to the StartActivity
 * handler, and the registration id is not used.
 */
package com.meldarex.gamenews.ui.activity;

import com.umeng.message.IUmengRegisterCallback;

final class PushRegisterCallback implements IUmengRegisterCallback {
    
    final StartActivity activity;
    
    PushRegisterCallback(StartActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onRegistered(String registrationId) {
        activity.handler.post(new NoopRunnable(this));
    }
    
}
