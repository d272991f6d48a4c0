package com.evtenex.shadow;

import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the real ActivityGroup code run. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
