// Stand-in for the Umeng XP ad SDK's loader state (com.umeng.xp.c.b), read by n.
package com.umeng.xp.c;

import java.util.List;

class b {

	a a_3;

	Listener b_3;

	interface Listener {
		/** code 1 with the promotions, 0 with null when none came. */
		void a(int code, List list);
	}
}
