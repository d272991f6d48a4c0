/*
 * Checks on each touch release whether the guide is scrolled to its last page. If it is, it starts
 * MainTabActivity and finishes this activity, so Back does not return to the guide.
 */
package com.evtenex;

import android.content.Intent;

import com.evbevo.struct.widget.OnTouchUpListener;

/**
 * Leaves the first-run guide: a touch released on its last page opens the main screen.
 */
final class LoadingTouchUpListener implements OnTouchUpListener {
	final LoadingActivity activity;

	LoadingTouchUpListener(LoadingActivity loadingActivity) {
		super();
		this.activity = loadingActivity;
	}

	@Override
	public final void onTouchUp() {
		// Called before the guide snaps, so the scroll offset still tells where the touch began:
		// at or past the last page's start, but not while swiping back or onto that page.
		if (activity.guideLayout.getScrollX() >= (activity.guideLayout.getChildCount() - 1)
				* activity.guideLayout.getWidth()) {
			activity.startActivity(new Intent(activity, MainTabActivity.class));
			activity.finish();
		}
	}
}
