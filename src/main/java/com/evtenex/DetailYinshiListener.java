/*
 * Turns the StatusListener callbacks into collect reports for the activity's noteId: onStart
 * reports a collect and onFinish cancels it. Each passes the id as text, type "2", the activity
 * and its secondCallback.
 */
package com.evtenex;

import com.evtenex.util.ViewUtils;
import com.evtenex.callback.StatusListener;

final class DetailYinshiListener implements StatusListener {
	final DetailYinshiActivity activity;

	DetailYinshiListener(DetailYinshiActivity detailYinshiActivity) {
		super();
		this.activity = detailYinshiActivity;
	}

	@Override
	public final void onFinish() {
		String id = String.valueOf(activity.noteId);
		ViewUtils.reportCancelCollect(id, "2", activity, activity.secondCallback);
	}

	@Override
	public final void onStart() {
		String id = String.valueOf(activity.noteId);
		ViewUtils.reportCollect(id, "2", activity, activity.secondCallback);
	}

}
