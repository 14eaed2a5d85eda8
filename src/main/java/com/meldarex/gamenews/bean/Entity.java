/*
 * Serializable base for results, holding a cache key, a message and an integer rs code that
 * subclasses can check against the protected constants.
 */
package com.meldarex.gamenews.bean;

import java.io.Serializable;

public class Entity implements Serializable {

	protected static final int JSON_SUCCESS = 1;// 成功

	protected static final int JSON_FAIL = 0;// 失败

	protected static final int JSON_ERROR = -1;// 错误

	/**
	 * Plain field with a getter and setter; nothing in this class fills it.
	 */
	protected String cacheKey;

	protected String msg;

	protected int rs;

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getRs() {
		return rs;
	}

	public void setRs(int rs) {
		this.rs = rs;
	}
}
