// Stand-in for the request-signing SDK's sign-in result (com.auth.sdk.AuthResult).
package com.auth.sdk;

import com.common.core.Helper;

public class AuthResult {

	private final int statusCode;

	private final Helper authToken;

	AuthResult(int statusCode, Helper authToken) {
		this.statusCode = statusCode;
		this.authToken = authToken;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Helper getAuthToken() {
		return authToken;
	}
}
