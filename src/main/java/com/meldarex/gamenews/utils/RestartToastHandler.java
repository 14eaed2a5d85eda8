/*
 * Handler that shows a restart notice toast through ToastUtil, with 1500 as the duration argument,
 * for messages whose what is 1; it ignores every other message code.
 */
package com.meldarex.gamenews.utils;

import android.os.Handler;
import android.os.Message;

import com.meldarex.gamenews.app.JoymeApp;

final class RestartToastHandler extends Handler
{

	final FCHandler handler;
	
	RestartToastHandler(FCHandler handler)
	{
		this.handler=handler;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if(1 == msg.what)
		{
			ToastUtil.show(JoymeApp.getContext(), "程序遇到点小问题,需要重启!", 1500);
		}
	}

	
}
