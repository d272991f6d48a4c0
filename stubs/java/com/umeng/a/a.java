// Stand-in for the Umeng analytics SDK's session hooks (com.umeng.a.a); records nothing.
package com.umeng.a;

import android.content.Context;

public final class a {

	/** Session pause. */
	public static void a(Context context) {}

	/** Session resume. */
	public static void b(Context context) {}

	/** App start. */
	public static void c(Context context) {}
}
