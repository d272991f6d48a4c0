/*
 * Touch-up callback for the pager widget that logs, then posts auto-scroll message 0 to the
 * activity's scrollHandler after 2000 ms.
 */
package com.evtenex;

import android.util.Log;

import com.evbevo.struct.widget.OnTouchUpListener;

final class HealthDrugListTouchUpListener implements OnTouchUpListener {
	
	final HealthDrugListActivity activity;
	
	HealthDrugListTouchUpListener(HealthDrugListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onTouchUp() {
		Log.e("========onTouchUp======>>>", "");
		activity.scrollHandler.sendEmptyMessageDelayed(0, 2000);
	}
	
}
