/*
 * DownloadException for a target file that already exists; it takes only a message, so getExtra
 * returns null.
 */
package com.meldarex.gamenews.error;

/**
 * 文件已经存在异常
 */
public class FileAlreadyExistException extends DownloadException
{
	public FileAlreadyExistException(String detailMessage)
	{
		super(detailMessage);
	}
	private static final long serialVersionUID = 1L;
}
