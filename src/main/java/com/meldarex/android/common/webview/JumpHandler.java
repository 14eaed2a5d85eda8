/*
 * Turns a "jump" action into a listener call, passing the jt and ji params as type and id, each
 * null if absent. JsDispatcher.registerJumpHandler adds it to the dispatch list.
 */
package com.meldarex.android.common.webview;

import android.webkit.WebView;

import com.meldarex.android.common.webview.annotation.Action;

import java.util.Map;

public class JumpHandler
{
	public interface JumpListener
	{
		void onJump(WebView webView, String type, String id);
	}

	private JumpListener listener = null;
	
	public JumpHandler(JumpListener listener)
	{
		// The listener must not be null, because jump calls it without a check.
		if (listener == null) {throw new IllegalArgumentException();}
		this.listener = listener;
	}
	
	@Action(value = "jump")
	public void jump(WebView webView, Map<String, String> params)
	{
		String type = params.get("jt");
		String id = params.get("ji");
		
		this.listener.onJump(webView, type, id); 
	}
}
