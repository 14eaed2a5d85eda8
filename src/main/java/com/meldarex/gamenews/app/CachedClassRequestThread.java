/*
 * Background thread that loads the request's cache first, then posts the cached result to JoymeApp
 * when data was found, or otherwise sends the network request for the given response class.
 */
package com.meldarex.gamenews.app;

final class CachedClassRequestThread extends Thread
{
  final JoymeRequest request;
  final Class responseClass;
  final int method;
  final String cacheKey;

  CachedClassRequestThread(JoymeRequest request, Class responseClass, int method, String cacheKey)
  {
	  this.request = request;
	  this.responseClass = responseClass;
	  this.method = method;
	  this.cacheKey = cacheKey;
  }

  public final void run()
  {
	  request.loadCache();
    if (request.mCacheData != null)
      JoymeApp.post(new CacheClassResponseRunnable(this));
    else
    	request.invokeRequest(responseClass, this.method, this.cacheKey);
  }
}
