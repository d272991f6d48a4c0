package com.evtenex.shadow;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/** Lets the real TabSpec code run. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
