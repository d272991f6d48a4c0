/*
 * Decides where the loading screen goes once any message arrives, whatever its what value. The
 * "isFristInstall" preference, which defaults to true, selects the branch.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evbevo.struct.util.PreferenceStore;

final class LoadingHandler extends Handler {
	final LoadingActivity activity;

	LoadingHandler(LoadingActivity loadingActivity) {
		super();
		this.activity = loadingActivity;
	}

	// Shows the guide on first launch, otherwise opens the main screen.
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		Log.e("==============", "");
		if (PreferenceStore.getInstance(activity).getBoolean(
				"isFristInstall", true)) {
			activity.guideLayout.setVisibility(View.VISIBLE);
			// Storing false before returning means a later message reads false and takes the
			// branch that opens MainTabActivity and finishes this activity.
			PreferenceStore.getInstance(activity).putBoolean(
					"isFristInstall", false);
			return;
		} else {
			activity.startActivity(new Intent(activity, MainTabActivity.class));
			activity.finish();
			return;

		}
	}
}
