/*
 * Plain holder for three arrays describing content updates: URLs, version numbers and messages.
 * The setters keep the given arrays, and nothing here checks that their lengths match.
 */
package com.meldarex.gamenews.bean;

public class UpdateContentInfo extends Entity {
	private String[] contentUrls;
	private long[] contentVersions;
	private String[] contentMsgs;

	public String[] getContentUrls() {
		return contentUrls;
	}

	public void setContentUrls(String[] contentUrls) {
		this.contentUrls = contentUrls;
	}

	public long[] getContentVersions() {
		return contentVersions;
	}

	public void setContentVersions(long[] contentVersions) {
		this.contentVersions = contentVersions;
	}

	public String[] getContentMsgs() {
		return contentMsgs;
	}

	public void setContentMsgs(String[] contentMsgs) {
		this.contentMsgs = contentMsgs;
	}

}
