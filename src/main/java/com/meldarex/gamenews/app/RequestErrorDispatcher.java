package com.meldarex.gamenews.app;

import com.android.volley.VolleyError;

/**
 * Turns an exception into a VolleyError and reports it with the request's cached data, msg, rs and
 * page info.
 */
final class RequestErrorDispatcher
  implements Runnable
{
  final JoymeRequest requestExector;
  final Exception exception;

  RequestErrorDispatcher(JoymeRequest request, Exception e)
  {
	  requestExector = request;
	  exception = e;
  }

  public final void run() {
    VolleyError error = new VolleyError(exception);
    requestExector.onError(error, requestExector.mCacheData, this.requestExector.msg, this.requestExector.resultCode, 
    		requestExector.mPageInfo);
  }
}
