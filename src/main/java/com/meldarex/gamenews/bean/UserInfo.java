package com.meldarex.gamenews.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The tokens and user number an account binding returns.
 */
public class UserInfo {
	@SerializedName("accesstoken")
	private String accesstoken;
	@SerializedName("refreshtoken")
	private String refreshtoken;
	@SerializedName("uno")
	private String uno;

	public String getAccesstoken() {
		return accesstoken;
	}

	public String getRefreshtoken() {
		return refreshtoken;
	}

	public String getUno() {
		return uno;
	}
}
