/*
 * Response listener for a UNO lookup. On completion it stores a non-empty uno on the app and sends
 * the handler a message with what 1 and arg1 3, or arg1 2 when the info is null or its uno is
 * empty. The cache, raw-response and error callbacks do nothing, so no message is sent on error.
 */
package com.meldarex.gamenews.app;

import android.os.Handler;
import android.os.Message;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.gamenews.bean.UNOInfo;
import com.meldarex.gamenews.utils.StringUtils;

final class UnoResponseListener
  implements ResponseListener
{
	final JoymeApp app;
	final Handler handler;

	UnoResponseListener(JoymeApp app, Handler handler)
  {
    this.app = app;
    this.handler = handler;
  }

  public final void onCacheResponse(String data)
  {
  }

  public final void onHandlerComplete(ResponseHandler responseHandler, Object obj)
  {
	  
    // A completed object that is not a UNOInfo makes this cast throw ClassCastException.
    UNOInfo unoInfo = (UNOInfo)obj;

    // Message.obtain takes a message from the shared pool instead of allocating a new one.
    Message msg = Message.obtain();
    msg.what = 1;
    if ((unoInfo == null) || (StringUtils.isEmpty(unoInfo.getUno()))) {
      msg.arg1 = 2;
    } else {
      this.app.setUno(unoInfo.getUno());
      msg.arg1 = 3;
    }
    handler.sendMessage(msg);
  }

  public final void onError(RequestError error)
  {
  }

  public final void onResponse(String data)
  {
  }
}
