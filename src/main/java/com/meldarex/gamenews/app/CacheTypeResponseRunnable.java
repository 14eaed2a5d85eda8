/*
 * Hands the request's cached data, message, result code and page info to its onResponse callback
 * when run.
 */
package com.meldarex.gamenews.app;

final class CacheTypeResponseRunnable
  implements Runnable
{
  final CachedTypeRequestThread task;

  CacheTypeResponseRunnable(CachedTypeRequestThread requestThread)
  {
	  task = requestThread;
  }

  public final void run() {
    task.request.onResponse(task.request.mCacheData, task.request.msg, task.request.resultCode, task.request.mPageInfo);
  }
}
