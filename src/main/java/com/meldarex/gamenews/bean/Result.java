/*
 * Turns a raw JSON reply into a Result whose inherited rs and msg come from the rs and msg keys.
 * JSON_ERROR stands in for any reply that is empty, malformed or missing rs.
 */
package com.meldarex.gamenews.bean;

import com.meldarex.gamenews.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Result extends Entity {

	public static Result parser(String str) {
		Result res = new Result();
		try {
			if (StringUtils.isEmpty(str)) {
				res.rs = JSON_ERROR;
			} else {
				JSONObject jsonObject = new JSONObject(str);
				int rs;
				String msg;
				if (jsonObject.has("rs")) {
					rs = jsonObject.getInt("rs");
				} else {
					rs = JSON_ERROR;
				}
				if (jsonObject.has("msg")) {
					msg = jsonObject.getString("msg");
				} else {
					msg = null;
				}
				// Both values are assigned only after both reads succeed, so a JSONException
				// leaves msg unchanged.
				res.rs = rs;
				res.msg = msg;
			}
		} catch (JSONException e) {
			res.rs = JSON_ERROR;
		}
		return res;
	}
}
