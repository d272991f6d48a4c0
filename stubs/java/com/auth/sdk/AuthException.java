// Stand-in for the request-signing SDK's error (com.auth.sdk.AuthException).
package com.auth.sdk;

public class AuthException extends Exception {

	public static final int NO_TOKEN = 0;

	public static final int CONNECT_TIMEOUT = 1;

	/** No token could be had. */
	public AuthException() {
		super("no auth token");
	}

	public int getErrorCode() {
		return NO_TOKEN;
	}
}
