/*
 * Builds the token, signature and once parameters that authenticate an API request. The auth token
 * is cached in ProjectApplication.authToken. While it is null, each call tries to authenticate
 * with the app id, secret and API version; once it is set, it is reused without authenticating
 * again.
 */
package com.evbevo.struct.util;

import android.content.Context;

import com.auth.sdk.AuthClient;
import com.auth.sdk.AuthException;
import com.auth.sdk.AuthResult;
import com.auth.sdk.SignatureUtil;
import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.http.FormParams;

public final class RequestSigner {
    /**
     * 为HTTP请求参数签名 
     * @return 签名后的参数
     * @throws AuthException 签名错误
     */
    public static FormParams createSignedParams(Context context, 
                                                String appId, 
                                                String appSecret, 
                                                String apiVersion) throws AuthException {
        FormParams params = new FormParams();
        
        // Only a 200 status from authenticate stores the token. Any other status leaves it null,
        // and the method then throws AuthException.
        if (ProjectApplication.authToken == null) {
            AuthResult authResult = AuthClient.authenticate(
                    context, appId, appSecret, apiVersion);
            if (authResult.getStatusCode() == 200) {
                ProjectApplication.authToken = authResult.getAuthToken();
            }
        }
        
        if (ProjectApplication.authToken != null) {
            String once = ProjectApplication.authToken.getNonce() + "";
            // The signature covers the token, the secret and the nonce concatenated in that order.
            // The nonce itself is sent alongside as "once".
            String signature = SignatureUtil.sign(ProjectApplication.authToken.getToken() 
                    + ProjectApplication.authToken.getSecret() + once);
            params.put("token", ProjectApplication.authToken.getToken());
            params.put("signature", signature);
            params.put("once", once);
        } else {
            throw new AuthException();
        }
        
        return params;
    }

}
