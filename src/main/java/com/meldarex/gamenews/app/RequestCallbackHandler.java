/*
 * Handler that passes what 1, with its obj, to the request's onResponse and what 2 to its onError;
 * any other code is ignored.
 */
package com.meldarex.gamenews.app;

import android.os.Handler;
import android.os.Message;

final class RequestCallbackHandler extends Handler
{
  final AsyncRequest request;

  RequestCallbackHandler(AsyncRequest request)
  {
    this.request = request; }

  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      this.request.onResponse(msg.obj);
      break;
    case 2:
      this.request.onError();
      break;
    }
  }
}
