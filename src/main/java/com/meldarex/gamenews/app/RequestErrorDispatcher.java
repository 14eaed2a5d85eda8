/*
 * Runnable that wraps an exception in a VolleyError and passes it, with the request's cached data,
 * message, result code and page info, to onError.
 */
package com.meldarex.gamenews.app;

import com.android.volley.VolleyError;

final class RequestErrorDispatcher
  implements Runnable
{
  final JoymeRequest request;
  final Exception exception;

  RequestErrorDispatcher(JoymeRequest request, Exception e)
  {
	  this.request = request;
	  exception = e;
  }

  public final void run() {
    VolleyError error = new VolleyError(exception);
    request.onError(error, request.mCacheData, this.request.msg, this.request.resultCode, 
    		request.mPageInfo);
  }
}
