/*
 * Lets JWebView.loadUrl ask, per URL, for params to send in a JParam header and whether the
 * storage settings apply.
 */
package com.meldarex.android.common.webview;

import java.util.Map;

public interface JWebViewConfigProvider
{
	public Map<String, String> getDefaultParams(String url);
	
	public boolean canStore(String url);
	
}
