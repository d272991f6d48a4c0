// Stand-in for the Umeng XP ad SDK's promotion view (com.umeng.xp.view.b): shows a placeholder.
package com.umeng.xp.view;

import android.app.AlertDialog;
import android.content.Context;

public class b {

	private final Context context;

	public b(Context context, com.umeng.xp.c.a request) {
		this.context = context;
	}

	public void a() {
		new AlertDialog.Builder(context).setMessage("推广位（广告 SDK 占位）").setPositiveButton("确定", null).show();
	}
}
