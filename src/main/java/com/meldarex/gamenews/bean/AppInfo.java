package com.meldarex.gamenews.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One app of the more-games list; value is the URL opened on a click.
 */
public class AppInfo {
	/**
	 * Gson fills these from the keys named; a missing key leaves null.
	 */
	@SerializedName("title")
	private String title;
	@SerializedName("desc")
	private String desc;
	@SerializedName("picurl")
	private String picurl;
	@SerializedName("value")
	private String value;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getValue() {
		return value;
	}
}
