package com.meldarex.android.common.http;

/**
 * Turns a response body into the object a ResponseListener receives.
 */
public class ResponseHandler {
}
