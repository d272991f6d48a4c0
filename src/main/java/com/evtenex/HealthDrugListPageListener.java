/*
 * Drives the recommend pager's auto-scroll. Each screen change cancels the pending what-0 message,
 * records the screen and picks the direction for the next step. It then posts message 0 to
 * scrollHandler after 3000 ms.
 */
package com.evtenex;

import com.evbevo.struct.widget.OnScreenChangeListener;

final class HealthDrugListPageListener implements OnScreenChangeListener {

	final HealthDrugListActivity activity;
	
	HealthDrugListPageListener(HealthDrugListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScreenChanged(int screen) {
		activity.scrollHandler.removeMessages(0);
		if (activity.currentScreen != screen)
			activity.currentScreen = screen;
		
		// Reverse the scroll direction at either end
		if (activity.currentScreen == 0) {
			activity.scrollForward = true;
		} else if (activity.currentScreen == activity.recommendChildCount - 1) {
			activity.scrollForward = false;
		}
		
		activity.scrollHandler.sendEmptyMessageDelayed(0, 3000);
	}
	
}
