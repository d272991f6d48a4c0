/*
 * Turns the two StatusListener callbacks into collect reports for the activity's goods: onStart
 * reports a collect and onFinish cancels it. Each passes the goods id as text, type "6", the
 * activity and its secondCallback.
 */
package com.evtenex;

import com.evtenex.util.ViewUtils;
import com.evtenex.callback.StatusListener;

final class DetailMallHealthListener implements StatusListener {
	final DetailMallHealthActivity activity;

	DetailMallHealthListener(DetailMallHealthActivity detailMallHealthActivity) {
		super();
		this.activity = detailMallHealthActivity;
	}

	@Override
	public final void onFinish() {
		String id = String.valueOf(activity.goods.goodsId);
		ViewUtils.reportCancelCollect(id, "6", activity, activity.secondCallback);
	}

	@Override
	public final void onStart() {
		String id = String.valueOf(activity.goods.goodsId);
		ViewUtils.reportCollect(id, "6", activity, activity.secondCallback);
	}

}
