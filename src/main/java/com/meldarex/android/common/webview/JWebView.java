/*
 * WebView with scripting and storage turned on, and with a JsDispatcher exposed to page script as
 * the _jclient object. Script calls on that object are parsed into actions and handed, together
 * with this view, to the registered handlers. An optional config provider can add a JParam header
 * to plain loadUrl calls.
 */
package com.meldarex.android.common.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meldarex.android.common.http.utils.URLBuilder;

import java.util.HashMap;
import java.util.Map;

public class JWebView extends WebView
{
	/**
	 * This is read only during construction, where field initializers run before init, so changing
	 * it later does not rename the registered interface.
	 */
	public String jsInterfaceName = "_jclient";

	private JsDispatcher dispatcher;
	
	private WebSettings settings;

	private JWebViewConfigProvider configProvider;

	public JWebView(Context context)
	{
		super(context);

		this.init();
	}

	public JWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		this.init();
	}

	public JWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.init();

	}

	private void init()
	{
		settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		
		// The dispatcher needs this view set so that handlers invoked later receive it, and so
		// that their calls can be posted to this view's thread.
		this.dispatcher = new JsDispatcher(this.getContext());
		this.dispatcher.setWebView(this);

		this.addJavascriptInterface(this.dispatcher, this.jsInterfaceName);

		this.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void loadUrl(String url)
	{
		// With no provider, or when the provider returns null params, the page loads without the
		// extra header.
		if (this.configProvider != null)
		{
			Map<String, String> params = this.configProvider.getDefaultParams(url);
			
			// These settings repeat ones that init already set, and are applied again for URLs the
			// provider allows to store.
			if(this.configProvider.canStore(url))
			{
				WebSettings settings = this.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setAllowFileAccess(true);
				settings.setDatabaseEnabled(true);
				settings.setDomStorageEnabled(true);
				settings.setGeolocationEnabled(true);
				
			}
			
			if (params != null)
			{
				// The header value is built from the provider's params by
				// URLBuilder.buildCookieParams.
				String p = URLBuilder.buildCookieParams(params);

				Map<String, String> headers = new HashMap<String, String>();

				headers.put("JParam", p);
				
				// This calls the WebView method directly and returns, so the URL is not loaded a
				// second time below.
				super.loadUrl(url, headers);

				return;
			}

		}

		super.loadUrl(url);
	}

	@Override
	@TargetApi(value = 8)
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders)
	{
		super.loadUrl(url, additionalHttpHeaders);
	}

	@Override
	public void loadData(String data, String mimeType, String encoding)
	{
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
	{
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	public void setConfigProvider(JWebViewConfigProvider configProvider)
	{
		this.configProvider = configProvider;
	}

}
