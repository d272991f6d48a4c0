/*
 * Passes the results of bindAction's local save on to the server. onStart follows a successful
 * save and onFinish a successful unsave, and each posts the activity's drugId.
 */
package com.evtenex;

import com.evtenex.callback.StatusListener;
import com.evtenex.util.ViewUtils;

/**
 * Reports saving and unsaving of the shown drug to ViewUtils, tagged with type "1" and passing the
 * activity's secondCallback.
 */
final class DrugImageCallback implements StatusListener {
	final DetailDrugActivity activity;

	DrugImageCallback(DetailDrugActivity detailDrugActivity) {
		super();
		this.activity = detailDrugActivity;
	}

	@Override
	public final void onFinish() {
		ViewUtils.reportCancelCollect(activity.drugId, "1", activity, activity.secondCallback);
	}

	@Override
	public final void onStart() {
		ViewUtils.reportCollect(activity.drugId, "1", activity, activity.secondCallback);
	}

}
