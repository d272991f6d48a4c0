/*
 * Forwards a message's list to a_3.b_3.a with code 1, or code 0 with null when the message or its
 * obj is null. It does nothing when b_3 is null. When com.umeng.xp.b.a.u is true, the list first
 * goes to a.access$100.
 */
package com.umeng.xp.c;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class n extends Handler {

	final b a_3;

	n(b parent) {
		a_3 = parent;
	}

	@Override // android.os.Handler
	public final void handleMessage(Message message) {
		if (a_3.b_3 != null) {
			if (message != null && message.obj != null) {
				List list = (List) message.obj;
				if (com.umeng.xp.b.a.u) {
					a.access$100(a_3.a_3, list);
				}
				a_3.b_3.a(1, list);
				return;
			}
			this.a_3.b_3.a(0, null);
		}
	}
}
