/*
 * Drives the banner's automatic turning through the activity's pageCount, currentPage and
 * scrollLayout. Each handled message posts the next one, so a single message keeps the loop going
 * until it is removed.
 */
package com.evtenex;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the home banner one page on message 0, wrapping after the last, and posts the next turn
 * two seconds later.
 */
final class BannerHandler extends Handler {

	final TabHomeActivity activity;

	BannerHandler(TabHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && activity.pageCount > 0) {
			// With 3 pages, page 2 wraps to 0; with no pages nothing is reposted and the loop
			// stops.
			activity.currentPage = (activity.currentPage + 1) % activity.pageCount;
			activity.scrollLayout.snapToScreen(activity.currentPage);
			sendEmptyMessageDelayed(0, 2000);
		}
	}

}
