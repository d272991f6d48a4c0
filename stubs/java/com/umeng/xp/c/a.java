// Stand-in for the Umeng XP ad SDK's promotion request (com.umeng.xp.c.a).
package com.umeng.xp.c;

import java.util.List;

public class a {

	/** Caches delivered promotions; the stand-in delivers none, so there is nothing to keep. */
	static void access$100(a request, List list) {}
}
