package com.meldarex.gamenews.http;

import com.meldarex.gamenews.utils.HtmlUtils;

/**
 * 图片下载完成之后的替换html文件中url的任务。等待放入handler中执行。
 */
final class UrlReplaceTask implements Runnable
{
	final FileDownloadHelper	downloadHelper;

	/** 保存页面的子目录名 */
	final String				dirName;

	/** url地址 */
	final String				url;

	UrlReplaceTask(FileDownloadHelper downloadHelper , String dirName , String url)
	{
		this.downloadHelper = downloadHelper;
		this.dirName = dirName;
		this.url = url;
	}

	@Override
	public final void run()
	{
		// Saves the page at url under dirName, its pictures and style pointed at the local copies.
		HtmlUtils.getHtmlPageAndReplaceUrl(dirName, url);
		// Drops url from the helper's pending set only after the page is rewritten, so a later
		// request for it can be queued again.
		downloadHelper.mDownloadUrls.remove(url);
	}
}
