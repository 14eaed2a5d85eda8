/*
 * Hands the request's cached data, message, result code and page info to its onResponse callback
 * when run.
 */
package com.meldarex.gamenews.app;

final class CacheClassResponseRunnable
  implements Runnable
{
  final CachedClassRequestThread task;

  CacheClassResponseRunnable(CachedClassRequestThread requestThread)
  {
	  task = requestThread;
  }

  public final void run() {
	  task.request.onResponse(task.request.mCacheData, task.request.msg, task.request.resultCode, task.request.mPageInfo);
  }
}
