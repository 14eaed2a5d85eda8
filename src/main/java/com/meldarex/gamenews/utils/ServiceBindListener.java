/*
 * Callback reporting whether binding a service of type T succeeded.
 */
package com.meldarex.gamenews.utils;

public interface ServiceBindListener<T> {

	void completed(T service);
	boolean failed(String reason);
	
}
