/*
 * Worker thread that executes one prepared HTTP request and reports the outcome to
 * bindUtils.bindListener. For a 200 response, the body is read as UTF-8 and Gson parses it into
 * responseType before completed is called. Any other status, or any thrown exception, calls failed
 * instead. Both callbacks run on this thread, not on the UI thread.
 */
package com.meldarex.gamenews.utils;

import android.text.Html;

import com.google.gson.Gson;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class HttpRequestThread extends Thread
{
	
	final Class responseType;
	
	final HttpUriRequest request;
	
	final BindUtils bindUtils;
	
	HttpRequestThread(BindUtils bindUtils,HttpUriRequest request,Class responseType)
	{
		this.bindUtils=bindUtils;
		this.request=request;
		this.responseType=responseType;
	}
	
	@Override
	public final void run() {
		try
		{
			HttpClient httpClient=new DefaultHttpClient();
			HttpResponse response=httpClient.execute(request);
			if (response.getStatusLine().getStatusCode()==200)
			{
				String result=EntityUtils.toString(response.getEntity(), "UTF-8");
				Html.fromHtml(result);
				Gson gson=new Gson();
				Object userInfo=gson.fromJson(result, responseType);
				bindUtils.bindListener.completed(userInfo);
			}
			else
			{
				bindUtils.bindListener.failed("网络问题");
			}
			// This line is reached only when no exception was thrown.
			httpClient.getConnectionManager().shutdown();
		}
		catch (Exception e)
		{
			// e.getMessage() may be null, so failed can receive null.
			bindUtils.bindListener.failed(e.getMessage());
		}
	}
	
}
