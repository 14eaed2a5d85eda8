/*
 * Runs on the main thread through JoymeRequest.post. It hands cache-loaded type data, with the
 * message, result code and page info set while parsing, to the request's four-argument onResponse.
 */
package com.meldarex.android.common.http.deprecated;

/**
 * 在主线程中回调从缓存读取到的数据
 */
final class TypeResponseRunnable implements Runnable {
    final TypeRequestThread requestThread;

    TypeResponseRunnable(final TypeRequestThread requestThread) {
        this.requestThread = requestThread;
    }

    @Override
    public final void run() {
        requestThread.request.onResponse(requestThread.request.data,
                requestThread.request.message, requestThread.request.resultCode,
                requestThread.request.pageInfo);
    }
}
