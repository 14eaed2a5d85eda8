/*
 * Turns a "download" action from page script into a listener call. It passes the src, name and
 * format params, each null if absent. JsDispatcher finds this method by its Action value once an
 * instance is registered.
 */
package com.meldarex.android.common.webview;

import android.webkit.WebView;

import com.meldarex.android.common.webview.annotation.Action;

import java.util.Map;

@com.meldarex.android.common.webview.annotation.JsHandler
public class DownloadHandler {

	public interface DownloadHandlerListener 
	{
		void onDownload(WebView webView, String src, String name, String type);
	}

	private DownloadHandlerListener listener = null;

	public DownloadHandler(DownloadHandlerListener listener)
	{
		// A listener is required, because download calls it without a null check.
		if (listener == null) {throw new IllegalArgumentException();}
		this.listener = listener;
	}
	
	@Action(value = "download")
	public void download(WebView webView, Map<String, String> params)
	{
		String src = params.get("src");
		String name = params.get("name");
		String type = params.get("format");
		
		this.listener.onDownload(webView, src, name, type); 
	}
}
