package com.meldarex.gamenews.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The latest version the server offers: its dotted number, its description and the apk's URL.
 */
public class UpdateAppInfo {
	/**
	 * Missing keys leave null; check version and version_url before use.
	 */
	@SerializedName("version")
	private String version;
	@SerializedName("version_info")
	private String version_info;
	@SerializedName("version_url")
	private String version_url;

	public String getVersion() {
		return version;
	}

	public String getVersion_info() {
		return version_info;
	}

	public String getVersion_url() {
		return version_url;
	}
}
