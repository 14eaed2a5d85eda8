/*
 * Fires two GET requests when the service is created, one parsed into ShakeSwitchInfo and one
 * returned as a String, each with the same three settings applied first.
 */
package com.meldarex.gamenews.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.ShakeSwitchInfo;

public class ShakeService  extends Service
{
	private JoymeRequest<ShakeSwitchInfo> switchInfoRequest;

	private JoymeRequest<String> shakeWaitRequest;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Fields are null on a new instance and onCreate runs once per instance, so each request
		// object is built once and later startService calls do not resend.
		if (switchInfoRequest == null)
		{
			switchInfoRequest = new ShakeSwitchRequest(this);
		}

		switchInfoRequest.fromCache(false);
		switchInfoRequest.cached(false);
		switchInfoRequest.detachData(true);
		switchInfoRequest.get(ShakeSwitchInfo.class, "http://api.newsportal.example/app/newsclient/appinfo");

		if (shakeWaitRequest == null)
		{
			shakeWaitRequest = new ShakeDescRequest(this);
		}

		shakeWaitRequest.fromCache(false);
		shakeWaitRequest.cached(false);
		shakeWaitRequest.detachData(true);
		shakeWaitRequest.get(String.class, "http://api.newsportal.example/app/newsclient/shakewait");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
