/*
 * Wraps the text in a plain-text send intent, puts that inside a chooser with the given title, and
 * starts it from the given context.
 */
package com.evbevo.struct.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 分享辅助类：以纯文本打开系统分享选择框。
 */
public final class ShareUtils {

	public static void share(Context context, String chooserTitle, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, chooserTitle);
		// A context that is not an Activity has no task to start into, so the chooser needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
