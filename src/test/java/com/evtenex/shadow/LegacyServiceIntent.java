/*
 * Keys ContextImpl's service-intent check on the app's target SDK: at 21 or later Robolectric's
 * check runs, and below 21 any intent passes.
 */
package com.evtenex.shadow;

import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/** Android refuses an implicit service intent only from target SDK 21 on; Robolectric always does. */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class LegacyServiceIntent extends ShadowContextImpl {
    @Override
    protected void validateServiceIntent(Intent service) {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
            super.validateServiceIntent(service);
        }
    }
}
