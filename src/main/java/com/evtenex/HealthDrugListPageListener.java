package com.evtenex;

import com.evbevo.struct.widget.OnScreenChangeListener;

final class HealthDrugListPageListener implements OnScreenChangeListener {

	final HealthDrugListActivity activity;
	
	HealthDrugListPageListener(HealthDrugListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScreenChanged(int count) {
		// Drops any pending auto-scroll so only one timer runs; a new one is scheduled below.
		activity.scrollHandler.removeMessages(0);
		if (activity.spacerIndex != count)
			activity.spacerIndex = count;
		
		// Reverse the scroll direction at either end
		if (activity.spacerIndex == 0) {
			activity.loading = true;
		} else if (activity.spacerIndex == activity.recommendChildCount - 1) {
			activity.loading = false;
		}
		
		// The next automatic page turn comes three seconds after each change.
		activity.scrollHandler.sendEmptyMessageDelayed(0, 3000);
	}
	
}
