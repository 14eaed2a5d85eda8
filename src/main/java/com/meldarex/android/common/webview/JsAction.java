/*
 * Parses a string such as "name?key=value&key2=value2" into an action name and a map of
 * URL-decoded params.
 */
package com.meldarex.android.common.webview;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class JsAction
{

	private String action;

	private Map<String, String> params = new HashMap<String, String>();

	private JsAction()
	{
	}

	public static JsAction parse(String data)
	{
		// Null or empty input gives null, which JSApi treats as no action.
		if (TextUtils.isEmpty(data)) { return null; }

		int start = data.indexOf("?");

		String action = null;

		if (start == -1)
			action = data;
		else
			action = data.substring(0, start);

		JsAction jsAction = new JsAction();
		jsAction.setAction(action);

		String args = data.substring(start + 1, data.length());
		// With no '?', or with a trailing '?', the action is returned with its default empty map,
		// so parse never leaves the params null.
		if (start == -1 || "".equals(args))
		{
			return jsAction;
		}

		String[] params = args.split("&");

		Map<String, String> p = new HashMap<String, String>();

		for (String s : params)
		{
			// Only each pair as a whole is trimmed, so the main example yields the key "word "
			// with the value " hello acme!".
			s = s.trim();

			int offset = s.indexOf("=");
			if (offset == -1)
			{
				// A pair without '=', such as "b" in "a=1&b", is skipped.
				continue;
			}

			String name = s.substring(0, offset);
			String value = s.substring(offset + 1, s.length());

			// A repeated key keeps its last value.
			p.put(URLDecoder.decode(name), URLDecoder.decode(value));
		}

		jsAction.setParams(p);

		return jsAction;
	}

	public static void main(String[] args)
	{
		JsAction action = JsAction.parse("say?word = hello acme!&name = zhangsan");

		System.out.println("" + action);
	}

	public String getAction()
	{
		return this.action;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public Map<String, String> getParams()
	{
		return this.params;
	}

	public void setParams(Map<String, String> params)
	{
		this.params = params;
	}
}
