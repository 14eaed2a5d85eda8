/*
 * Runs one update check off the main thread: the owning checker's synchronous check does the work
 * in the background, and a non-null listener is told on start and then given the resulting status.
 */
package app.update;

import android.os.AsyncTask;

/**
 * 检测任务
 */
final class CheckTask extends AsyncTask<Integer, Integer, UpdateResult.UpdateStatus> {
    private UpdateChecker.Listener listener;
    private UpdateRequest request;

    final UpdateChecker owner;

    public CheckTask(UpdateChecker owner, UpdateRequest request, UpdateChecker.Listener listener) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected final UpdateResult.UpdateStatus doInBackground(Integer... params) {
        // The integer parameters are ignored, and the request stored at construction is used
        // instead.
        return owner.checkStatus(request);
    }

    @Override
    protected final void onPostExecute(UpdateResult.UpdateStatus result) {
        if (listener != null) listener.onResult(result);
    }

    @Override
    protected final void onPreExecute() {
        if (listener != null) listener.onStart();
    }
}
