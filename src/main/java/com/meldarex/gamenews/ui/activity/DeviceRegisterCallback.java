package com.meldarex.gamenews.ui.activity;

import com.umeng.message.IUmengRegisterCallback;

/**
 * The home screen's push registration; the id is read back through UmengRegistrar.
 */
final class DeviceRegisterCallback implements IUmengRegisterCallback {

    final PictorialActivity activity;

    DeviceRegisterCallback(PictorialActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens here; the id passed in is not kept.
     */
    @Override
    public final void onRegistered(String registrationId) {
    }
}
