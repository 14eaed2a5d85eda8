/*
 * Turns a server JSON reply into a result object. It copies the top-level rs and msg, and reads
 * the uno string from the nested result object only when rs equals the success code.
 */
package com.meldarex.gamenews.bean;

import com.meldarex.gamenews.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UNOInfo extends Entity {

	private String uno;

	public String getUno() {
		return uno;
	}

	public void setUno(String uno) {
		this.uno = uno;
	}

	/**
	 * This never throws on bad input. Empty text, a missing rs key or a JSONException all leave rs
	 * at the error code, and uno then stays null.
	 */
	public static UNOInfo parser(String str) {
		UNOInfo unoInfo = new UNOInfo();
		try {
			if (StringUtils.isEmpty(str)) {
				unoInfo.rs = JSON_ERROR;
				return unoInfo;
			}
			JSONObject object = new JSONObject(str);
			int rs = JSON_ERROR;
			if (object.has("rs")) {
				rs = object.getInt("rs");
			}
			String msg = null;
			if (object.has("msg")) {
				msg = object.getString("msg");
			}
			unoInfo.rs = rs;
			unoInfo.msg = msg;
			if (rs == JSON_SUCCESS && object.has("result")) {
				JSONObject obj = object.getJSONObject("result");
				if (obj.has("uno")) {
					String uno = obj.getString("uno");
					unoInfo.setUno(uno);
				}
			}
		} catch (JSONException e) {
			unoInfo.rs = JSON_ERROR;
		}
		return unoInfo;
	}
}
