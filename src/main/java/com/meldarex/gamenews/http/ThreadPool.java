/*
 * Wraps a ThreadPoolExecutor that runs submitted Runnables on threads from a shared factory, and
 * stop shuts it down once.
 */
package com.meldarex.gamenews.http;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadPool
{
	private ThreadPoolExecutor executor;

	private static final ThreadFactory threadFactory = new PoolThreadFactory();

	private AtomicBoolean stopped = new AtomicBoolean(false);

	@SuppressLint("NewApi")
	public ThreadPool()
	{

		// allowCoreThreadTimeOut exists only from API 9, so newer devices get ten core threads
		// that exit after 60 idle seconds, while older ones keep two core threads; with the
		// unbounded queue, extra tasks wait in the queue instead of adding threads.
		if (Build.VERSION.SDK_INT > 8)
		{
			executor = new ThreadPoolExecutor(10, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
					threadFactory);
			executor.allowCoreThreadTimeOut(true);
		}
		else
		{
			executor = new ThreadPoolExecutor(2, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
					threadFactory);
		}

	}

	public void start(Runnable r)
	{
		executor.execute(r);
	}

	public void stop()
	{
		if (!stopped.get())
		{
			// Interrupts running tasks and drops queued ones; after this, start throws
			// RejectedExecutionException for new work.
			executor.shutdownNow();
			stopped.set(true);
		}
	}

}
