package com.meldarex.gamenews.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The tokens and user number an account binding returns.
 */
public class UserInfo extends UNOInfo {
	/**
	 * Gson also fills the fields inherited from UNOInfo.
	 */
	@SerializedName("accesstoken")
	private String accesstoken;
	@SerializedName("refreshtoken")
	private String refreshtoken;

	public String getAccesstoken() {
		return accesstoken;
	}

	public String getRefreshtoken() {
		return refreshtoken;
	}
}
