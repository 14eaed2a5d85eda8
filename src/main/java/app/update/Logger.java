package app.update;

import android.util.Log;

/**
 * Logging of the update checker.
 */
final class Logger {

    /**
     * Static helpers only; never instantiated.
     */
    private Logger() {
    }

    /**
     * Goes straight to android.util.Log at error level; callers pass their class name as the tag.
     */
    static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
