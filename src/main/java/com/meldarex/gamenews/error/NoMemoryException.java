/*
 * DownloadException for lack of memory; it takes only a message, so getExtra returns null.
 */
package com.meldarex.gamenews.error;

/**
 * 内存不足异常
 */
public class NoMemoryException extends DownloadException
{
	public NoMemoryException(String detailMessage)
	{
		super(detailMessage);
	}
	private static final long serialVersionUID = 1L;
}
