// Stand-in for the Umeng XP ad SDK's settings (com.umeng.xp.b.a).
package com.umeng.xp.b;

public final class a {

	/** Whether delivered promotions are cached. */
	public static boolean u = false;

	/** Whether the promotion view opens full screen. */
	public static boolean E = true;
}
