/*
 * Background thread that loads the request's cache first, then posts the cached result to JoymeApp
 * when data was found, or otherwise sends the network request for the given reflective response
 * type.
 */
package com.meldarex.gamenews.app;

import java.lang.reflect.Type;

final class CachedTypeRequestThread extends Thread
{
  final JoymeRequest request;
  final Type responseType;
  final int method;
  final String cacheKey;

  CachedTypeRequestThread(JoymeRequest request, Type responseType, int method, String cacheKey)
  {
	  this.request = request;
	  this.responseType = responseType;
	  this.method = method;
	  this.cacheKey = cacheKey;
  }

  public final void run()
  {
	  request.loadCache();
    if (request.mCacheData != null)
      JoymeApp.post(new CacheTypeResponseRunnable(this));
    else
    	request.invokeRequest(responseType, this.method, this.cacheKey);
  }
}
