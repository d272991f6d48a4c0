// Stand-in for the request-signing SDK's client (com.auth.sdk.AuthClient): hands out a token locally.
package com.auth.sdk;

import android.content.Context;

import com.common.core.Helper;

import java.util.UUID;

public class AuthClient {

	/** Gives a fresh token to an app that names its id and secret; 401 otherwise. */
	public static AuthResult authenticate(Context context, String appId, String appSecret, String apiVersion) {
		if (appId == null || appId.length() == 0 || appSecret == null || appSecret.length() == 0) {
			return new AuthResult(401, null);
		}
		String token = SignatureUtil.sign(appId + apiVersion + UUID.randomUUID());
		return new AuthResult(200, new Helper(token, appSecret));
	}
}
