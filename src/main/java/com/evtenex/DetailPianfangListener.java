/*
 * Turns the StatusListener callbacks into collect reports for the activity's pianfangId: onStart
 * reports a collect and onFinish cancels it. Each passes the id as text, type "3", the activity
 * and its secondCallback.
 */
package com.evtenex;

import com.evtenex.util.ViewUtils;
import com.evtenex.callback.StatusListener;

final class DetailPianfangListener implements StatusListener {
	final DetailPianfangActivity activity;

	DetailPianfangListener(DetailPianfangActivity detailPianfangActivity) {
		super();
		this.activity = detailPianfangActivity;
	}

	@Override
	public final void onFinish() {
		String id = String.valueOf(activity.pianfangId);
		ViewUtils.reportCancelCollect(id, "3", activity, activity.secondCallback);
	}

	@Override
	public final void onStart() {
		String id = String.valueOf(activity.pianfangId);
		ViewUtils.reportCollect(id, "3", activity, activity.secondCallback);
	}

}
