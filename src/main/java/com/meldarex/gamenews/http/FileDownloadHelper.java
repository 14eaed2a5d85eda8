package com.meldarex.gamenews.http;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Saves wiki pages for offline reading, one worker task per page; a page already being saved is
 * not queued again.
 */
public class FileDownloadHelper
{
	/**
	 * Until a URL is removed from this set it is never queued again.
	 */
	final Set<String> mDownloadUrls = Collections.synchronizedSet(new HashSet<String>());

	private final ThreadPool threadPool = new ThreadPool();

	/**
	 * Saves the page at url, with its pictures and style, under the subdirectory.
	 */
	public void newDownloadFile(String subdirectory, String url)
	{
		// add returns false for a URL already present, and the synchronized set makes check and
		// add one step.
		if (mDownloadUrls.add(url))
		{
			threadPool.start(new UrlReplaceTask(this, subdirectory, url));
		}
	}
}
