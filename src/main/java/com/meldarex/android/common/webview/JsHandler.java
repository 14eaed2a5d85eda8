/*
 * Keeps a static list of jump handlers shared by all instances, along with a context and a web
 * view set by callers. share returns false.
 */
package com.meldarex.android.common.webview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JsHandler
{
	private static List<JumpHandler> jumpHandlers = new ArrayList<JumpHandler>();
	
	private JWebView webView;
	
	private Context context = null;
	
	public JsHandler(Context context)
	{
		this.context = context;
	}
	
	public static void registerJumpHandler(JumpHandler handler)
	{
		// Duplicates are allowed; unregister removes one equal entry per call.
		JsHandler.jumpHandlers.add(handler);
	}
	
	public static void unregisterJumpHandler(JumpHandler handler)
	{
		JsHandler.jumpHandlers.remove(handler);
	}
	
	public boolean share()
	{
		return false;
	}
	
	public JWebView getWebView()
	{
		return this.webView;
	}
	
	public void setWebView(JWebView webView)
	{
		this.webView = webView;
	}
	
}
