/*
 * A Volley error that carries an integer status code, fixed at construction and read back through
 * getStatusCode.
 */
package com.meldarex.gamenews.app;

import com.android.volley.VolleyError;

final class ParseDataException extends VolleyError {
	private int statusCode = 0;
	
	ParseDataException(int statusCode) {
		this.statusCode = statusCode;
	}
	
	final int getStatusCode() {
		return statusCode;
	}
}
