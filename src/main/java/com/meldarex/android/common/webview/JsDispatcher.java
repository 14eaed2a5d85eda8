/*
 * Receives calls from page script and routes them to handler objects by action name. Each exposed
 * method prefixes its argument with its action name and a '?'. JSApi then parses the string and
 * scans every registered handler's public methods for an Action annotation with that name. Each
 * match is posted to the web view and runs there. Handlers live in one static list shared by all
 * dispatchers.
 */
package com.meldarex.android.common.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.meldarex.android.common.webview.annotation.Action;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JsDispatcher
{

	private JWebView webView;

	private Context context = null;

	/**
	 * The list is static, so a handler registered once serves every JWebView until it is removed.
	 */
	private static List<Object> actionHandlers = new ArrayList<Object>();

	public JsDispatcher(Context context)
	{
		this.context = context;
	}

	public JWebView getWebView()
	{
		return this.webView;
	}

	public void setWebView(JWebView webView)
	{
		this.webView = webView;
	}

	public static void registerJumpHandler(JumpHandler handler)
	{
		JsDispatcher.actionHandlers.add(handler);
	}

	public static void unregisterJumpHandler(JumpHandler handler)
	{
		JsDispatcher.actionHandlers.remove(handler);
	}

	public static void registerJsActionHandler(Object handler)
	{
		JsDispatcher.actionHandlers.add(handler);
	}

	/**
	 * Without JavascriptInterface, this overload is not exposed to page script on API 17 and
	 * later; it returns false.
	 */
	public boolean share()
	{
		return false;
	}

	@JavascriptInterface
	public boolean login(String args)
	{
		return JSApi("login?" + args.trim());
	}

	@JavascriptInterface
	public boolean share(String args)
	{
		return JSApi("share?" + args.trim());
	}

	@JavascriptInterface
	public boolean saveImage(String args)
	{
		return JSApi("saveImage?" + args.trim());
	}

	@JavascriptInterface
	public boolean jump(String args)
	{
		return JSApi("jump?" + args.trim());
	}

	@JavascriptInterface
	public boolean download(String args)
	{
		return JSApi("download?" + args.trim());
	}

	@JavascriptInterface
	public boolean showLogin(String args)
	{
		return JSApi("showLogin?" + args.trim());
	}
	
	@JavascriptInterface
	public boolean copy(String args)
	{
		return JSApi("copy?" + args.trim());
	}
	
	@JavascriptInterface
	public boolean JSApi(String data)
	{
		JsAction jsAction = JsAction.parse(data);
		if (jsAction == null) return false;

		for (Object o : JsDispatcher.actionHandlers)
		{
			Class<?> c = o.getClass();

			for (Method method : c.getMethods())
			{
				Annotation[] annotations = method.getAnnotations();

				for (Annotation a : annotations)
				{
					if (!(a instanceof Action)) continue;

					Action action = (Action) a;

					// Every matching method of every handler is posted, so two handlers registered
					// for "jump" both run, in list order.
					if (jsAction.getAction().equals(action.value()))
					{
						this.getWebView().post(new JsActionInvocation(this, method, o, jsAction));
					}
				}
			}

		}

		return false;
	}

}
