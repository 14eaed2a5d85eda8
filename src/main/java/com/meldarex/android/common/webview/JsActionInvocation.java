/*
 * Runs one matched handler method on the web view's thread. It calls the method reflectively with
 * the dispatcher's web view and the action's params, so the method must take (WebView, Map<String,
 * String>).
 */
package com.meldarex.android.common.webview;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class JsActionInvocation implements Runnable
{
	final JsAction action;
	final Object target;
	final Method method;
	final JsDispatcher dispatcher;

	JsActionInvocation(JsDispatcher dispatcher, Method method, Object target, JsAction action)
	{
		this.dispatcher = dispatcher;
		this.method = method;
		this.target = target;
		this.action = action;
	}

	@Override
	public final void run()
	{
		// Exceptions thrown inside the handler arrive wrapped in InvocationTargetException and are
		// only printed.
		try
		{
			this.method.invoke(this.target, this.dispatcher.getWebView(), action.getParams());
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
	}
}
