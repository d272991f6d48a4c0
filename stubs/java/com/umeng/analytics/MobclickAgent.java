// Stand-in for the Umeng analytics SDK (MobclickAgent); records nothing outside the app, only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

	public static void onPause(Context context) {}

	public static void onResume(Context context) {}

	public static void onEvent(Context context, String eventId) {
		Log.d("MobclickAgent", "event " + eventId);
	}
}
