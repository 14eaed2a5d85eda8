/*
 * Turns a "saveImage" action from page script into a listener call with the src, name and format
 * params, each null if absent. It takes effect once registered with
 * JsDispatcher.registerJsActionHandler.
 */
package com.meldarex.android.common.webview;

import android.webkit.WebView;

import com.meldarex.android.common.webview.annotation.Action;

import java.util.Map;

@com.meldarex.android.common.webview.annotation.JsHandler
public class SaveImageHandler
{
	public interface SaveImageHandlerListener
	{
		void onSaveImage(WebView webView, String src, String name, String type);
	}

	private SaveImageHandlerListener listener = null;

	public SaveImageHandler(SaveImageHandlerListener listener)
	{
		// Rejecting null here keeps saveImage from failing later, when it runs on the view's
		// thread.
		if (listener == null) { throw new IllegalArgumentException(); }
		this.listener = listener;
	}

	@Action(value = "saveImage")
	public void saveImage(WebView webView, Map<String, String> params)
	{
		String src = params.get("src");
		String name = params.get("name");
		String type = params.get("format");

		this.listener.onSaveImage(webView, src, name, type);
	}
}
