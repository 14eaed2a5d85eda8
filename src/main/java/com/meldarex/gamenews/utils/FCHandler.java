package com.meldarex.gamenews.utils;

/**
 * The app's crash handler: tells the user the app must restart, then hands the crash to the
 * handler that was installed before.
 */
public class FCHandler implements Thread.UncaughtExceptionHandler {

    private static FCHandler instance;

    private final Thread.UncaughtExceptionHandler previous;
    private final RestartToastHandler toastHandler;

    private FCHandler() {
        // Kept before this handler replaces it, so a crash still reaches the earlier handler.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        toastHandler = new RestartToastHandler(this);
        // Done in the constructor, so only the first getInstance call changes the default handler.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Installs the handler on first call; call it on the main thread.
     */
    public static synchronized FCHandler getInstance() {
        if (instance == null) {
            instance = new FCHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Sent as a message rather than shown here, since the crash can come from any thread.
        toastHandler.sendEmptyMessage(1);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
