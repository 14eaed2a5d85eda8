/*
 * Intercepts every link a WebView tries to open. A bind-callback URL on the API host is sent as an
 * HTTP POST through BindUtils, with UserInfo as the expected response type. Any other URL is
 * loaded in the same view.
 */
package com.meldarex.gamenews.utils;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldarex.gamenews.bean.UserInfo;

import org.apache.http.client.methods.HttpPost;

final class BindWebViewClient extends WebViewClient
{

	final BindUtils bindUtils;
	
	BindWebViewClient(BindUtils bindUtils)
	{
		this.bindUtils=bindUtils;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Both tests must pass: the URL must contain the bind-callback query marker, and
		// isBindHost must accept its scheme and host.
		if (url.contains("rt=json&ak=YOUR_ACCESS_KEY&code") && isBindHost(url))
		{
			HttpPost request=new HttpPost(url);
			bindUtils.getHttpRequestThread(request, UserInfo.class);
		}
		else
		{
			view.loadUrl(url);
		}
		// Returning true stops the WebView from handling the URL itself in either branch.
		return true;
	}

	private static boolean isBindHost(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		// getHost returns null for a URL with no host, and equalsIgnoreCase(null) is false, so
		// such URLs are rejected.
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& UrlUtils.HOST.equalsIgnoreCase(uri.getHost());
	}

	
}
