package com.meldarex.gamenews.http;

import com.meldarex.gamenews.utils.HtmlUtils;

/**
 * 图片下载完成之后的替换html文件中url的任务。等待放入handler中执行。
 */
final class UrlReplaceTask implements Runnable
{
	final FileDownloadHelper	downloadHelper;

	/** 模版文件路径 */
	final String				pagePath;

	/** url地址 */
	final String				url;

	UrlReplaceTask(FileDownloadHelper downloadHelper , String pagePath , String url)
	{
		this.downloadHelper = downloadHelper;
		this.pagePath = pagePath;
		this.url = url;
	}

	@Override
	public final void run()
	{
		// Rewrites the page at pagePath so it uses the downloaded copy of url.
		HtmlUtils.getHtmlPageAndReplaceUrl(pagePath, url);
		// Drops url from the helper's pending set only after the page is rewritten, so a later
		// request for it can be queued again.
		downloadHelper.mDownloadUrls.remove(url);
	}
}
