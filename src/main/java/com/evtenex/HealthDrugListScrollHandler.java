package com.evtenex;

import android.os.Handler;
import android.os.Message;

final class HealthDrugListScrollHandler extends Handler {

	final HealthDrugListActivity activity;
	
	HealthDrugListScrollHandler(HealthDrugListActivity activity) {
		super();
		this.activity = activity;
	}
	
	// Advances the recommend pager one screen forward or backward depending on the current direction.
	@Override
	public void handleMessage(Message msg) {
		// scrollForward true means moving forward. The page listener flips it at the first and last
		// screen.
		if (activity.scrollForward) {
			activity.currentScreen++;
			activity.recommendLayout.snapToScreen(activity.currentScreen);
		} else {
			activity.currentScreen--;
			activity.recommendLayout.snapToScreen(activity.currentScreen);
		}
	}
	
}
