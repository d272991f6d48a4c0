// Stand-in for the request-signing SDK's auth token (com.common.core.Helper).
package com.common.core;

public class Helper {

	private final String token;

	private final String secret;

	private long nonce;

	public Helper(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/** A new number for each signed request. */
	public synchronized long getNonce() {
		return ++nonce;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}
}
