/*
 * Receives the result of the manual update check for TabMoreActivity. It always clears the overlay
 * and the status text, then either passes the body on or shows a failure toast.
 */
package com.evtenex;

import com.evbevo.struct.request.HttpResult;
import com.evbevo.struct.request.TaskListener;
import com.evbevo.struct.util.ToastHelper;

/**
 * Takes the reply of the manual update check. version.php answers without the envelope, so the
 * raw body goes straight to TabMoreActivity.onVersionResponse.
 */
final class UpdateHandler extends TaskListener {

	final TabMoreActivity activity;

	UpdateHandler(TabMoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(HttpResult result) {
		activity.hideOverlay();
		activity.updateStatusText.setText("");
		// Status 0 is success, and data is then read as the body String.
		if (result.status == 0) {
			TabMoreActivity.onVersionResponse(activity, (String) result.data);
		} else {
			ToastHelper.showShortToast(activity, "检测更新失败，请稍后重试");
		}
	}

}
