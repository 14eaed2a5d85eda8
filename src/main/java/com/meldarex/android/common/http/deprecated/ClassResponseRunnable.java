/*
 * Runs on the main thread through JoymeRequest.post. It hands cache-loaded data, with the message,
 * result code and page info set while parsing, to the request's four-argument onResponse.
 */
package com.meldarex.android.common.http.deprecated;

final class ClassResponseRunnable implements Runnable {
    final ClassRequestThread requestThread;

    ClassResponseRunnable(final ClassRequestThread requestThread) {
        this.requestThread = requestThread;
    }

    @Override
    public final void run() {
        requestThread.request.onResponse(requestThread.request.data,
                requestThread.request.message, requestThread.request.resultCode,
                requestThread.request.pageInfo);
    }
}
