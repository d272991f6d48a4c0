/*
 * On SDK 34 and later only, answers no to the SDK-sandbox question asked for every started
 * activity, so each start goes the ordinary way.
 */
package com.evtenex.shadow;

import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Starting a tab child otherwise hits a null system context on SDK 34+. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false, minSdk = 34)
public class NoSdkSandboxActivity {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
        return false;
    }
}
