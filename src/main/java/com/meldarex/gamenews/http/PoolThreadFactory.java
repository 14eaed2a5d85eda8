package com.meldarex.gamenews.http;

import java.util.concurrent.ThreadFactory;

/**
 * Plain worker threads for ThreadPool.
 */
final class PoolThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		// Name, priority and daemon state come from the thread that creates it.
		return new Thread(r);
	}
}
