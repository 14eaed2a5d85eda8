package com.meldarex.gamenews.app;

import android.os.Handler;
import android.os.Message;

/**
 * getData runs on a new thread. Its result goes to the handler as what=1 with the data in obj. A
 * null result is sent as what=2.
 */
public abstract class AsyncRequest<T> implements Runnable {

    /**
     * A {@link Handler} for interacting with the UI thread. This is used for callback mechanism.
     * 使用Handler来做请求回调
     */
    Handler handler = new RequestCallbackHandler(this);

    @Override
    public void run() {
        T type = getData(); // 请求数据
        Message message = handler.obtainMessage();
        // A null return is the only way getData signals failure.
        if(type != null) {
            message.what = 1; //处理成功
            message.obj = type; //捎带数据
        } else {
            message.what = 2; //处理失败
        }

        handler.sendMessage(message);
    }

    /**
     * 使用新线程来处理请求;使用Handler来做请求回调
     */
    public final void request(){
        new Thread(this).start();
    }

    public abstract T getData();

    public abstract void onResponse(T type);

    public abstract void onError();



}
