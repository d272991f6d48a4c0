package com.evtenex.shadow;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the real TabActivity code run, so tab children start. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}
