/*
 * Carries share content between screens; being Serializable, it can be put into an Intent extra or
 * a Bundle.
 */
package com.meldarex.gamenews.bean;

import java.io.Serializable;

/**
 * What is shared: title, text, the special's name, picture and link.
 */
public class ShareInfo implements Serializable {
	/**
	 * Fields start as null and the setters store values as given, with no null-to-"" mapping, so
	 * readers must check each one.
	 */
	private String title;
	private String content;
	private String specName;
	private String pic;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
