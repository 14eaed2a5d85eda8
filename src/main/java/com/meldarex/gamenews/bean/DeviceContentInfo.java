/*
 * Holds the facts JoymeApp gathers; getDefaultParams copies every value except clientToken into
 * the request params, so the null-to-"" setters keep null values out of that map.
 */
package com.meldarex.gamenews.bean;

/**
 * The device and app facts sent with every request. Every value is non-null.
 */
public class DeviceContentInfo {
	/**
	 * Initialised to "" so a getter called before its setter still returns "".
	 */
	private String clientId = "";
	private String clientToken = "";
	private String appKey = "";
	private String platform = "";
	private String channelId = "";
	private String version = "";
	private String device = "";
	/**
	 * Filled as width "*" height in pixels, e.g. "720*1280".
	 */
	private String screen = "";
	private String osv = "";

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		// Example: setClientId(null) stores "", so a device without an ANDROID_ID still sends an
		// empty clientid rather than a null value.
		this.clientId = clientId == null ? "" : clientId;
	}

	public String getClientToken() {
		return clientToken;
	}

	public void setClientToken(String clientToken) {
		this.clientToken = clientToken == null ? "" : clientToken;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey == null ? "" : appKey;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform == null ? "" : platform;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId == null ? "" : channelId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version == null ? "" : version;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device == null ? "" : device;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen == null ? "" : screen;
	}

	public String getOsv() {
		return osv;
	}

	public void setOsv(String osv) {
		this.osv = osv == null ? "" : osv;
	}
}
