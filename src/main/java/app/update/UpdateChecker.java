/*
 * Checks for an update either synchronously, turning the fetched result into its status, or
 * asynchronously through a CheckTask that reports to a listener. A missing result or a failure to
 * start the task both end as FAIL.
 */
package app.update;

/**
 * 检测升级
 */
public class UpdateChecker extends BaseChecker {
    private static final String TAG = UpdateChecker.class.getName();

    /**
     * 同步检测
     */
    public UpdateResult.UpdateStatus checkStatus(UpdateRequest request) {
        UpdateResult result = fetchResult(request, UpdateResult.class);
        // A null fetch result becomes FAIL rather than a null status.
        return result == null ? UpdateResult.UpdateStatus.FAIL : result.status;
    }

    /**
     * 异步检测
     */
    public void checkAsync(final UpdateRequest request, final Listener listener) {
        try {
            new CheckTask(this, request, listener).execute();
        } catch (final Exception ex) {
            Logger.e(TAG, "", ex);
            if (listener != null) {
                listener.onResult(UpdateResult.UpdateStatus.FAIL);
            }
        }
    }

    /**
     * Told when an asynchronous check starts and what it found.
     */
    public interface Listener {
        void onStart();

        void onResult(UpdateResult.UpdateStatus status);
    }
}
