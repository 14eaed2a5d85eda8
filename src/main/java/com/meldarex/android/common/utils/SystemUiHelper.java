package com.meldarex.android.common.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Hides the system bars through the delegate that fits the platform version. Modes run from 0
 * (low profile) to 3 (immersive); flag 1 lays the content out in the whole screen, flag 2 makes
 * immersive mode sticky.
 */
public final class SystemUiHelper {

    private final SystemUiDelegate delegate;

    public SystemUiHelper(Activity activity, int mode, int flags, OnVisibilityChangeListener listener) {
        // Checks run from the highest level down so each device gets the delegate of the highest
        // level it reaches; reordering would pick an older one.
        if (Build.VERSION.SDK_INT >= 19) {
            delegate = new Api19UiDelegate(this, activity, mode, flags, listener);
        } else if (Build.VERSION.SDK_INT >= 16) {
            delegate = new Api16UiDelegate(this, activity, mode, flags, listener);
        } else if (Build.VERSION.SDK_INT >= 14) {
            delegate = new Api14UiDelegate(this, activity, mode, flags, listener);
        } else if (Build.VERSION.SDK_INT >= 11) {
            delegate = new DecorViewUiDelegate(this, activity, mode, flags, listener);
        } else {
            // This delegate alone is built without the helper.
            delegate = new FullscreenWindowDelegate(activity, mode, flags, listener);
        }
    }

    public void hide() {
        // Always the delegate chosen at construction; it is never swapped.
        delegate.hide();
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }
}
