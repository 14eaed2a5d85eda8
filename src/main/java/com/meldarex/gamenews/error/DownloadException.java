/*
 * Checked exception for download failures that can carry an extra string beside its message.
 */
package com.meldarex.gamenews.error;

/**
 * 下载异常类
 */
public class DownloadException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null when the exception is built through the one-argument constructor.
	 */
	private String extra;

	public DownloadException(String detailMessage)
	{
		super(detailMessage);
	}

	public DownloadException(String detailMessage, String extra)
	{
		super(detailMessage);
		this.extra = extra;
	}

	public String getExtra()
	{
		return this.extra;
	}

}
