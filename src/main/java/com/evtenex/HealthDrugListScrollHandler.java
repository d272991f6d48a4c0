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
		// loading true means moving forward. The page listener flips it at the first and last
		// screen.
		if (activity.loading) {
			activity.spacerIndex++;
			activity.recommendLayout.snapToScreen(activity.spacerIndex);
		} else {
			activity.spacerIndex--;
			activity.recommendLayout.snapToScreen(activity.spacerIndex);
		}
	}
	
}
