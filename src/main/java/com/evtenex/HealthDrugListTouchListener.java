/*
 * Pauses the recommend auto-scroll while the view is touched: ACTION_DOWN removes pending message
 * 0 and ACTION_UP posts it again after 2000 ms. Returning false leaves the event to the view's own
 * handling.
 */
package com.evtenex;

import android.view.MotionEvent;
import android.view.View;

final class HealthDrugListTouchListener implements View.OnTouchListener {

	final HealthDrugListActivity activity;
	
	HealthDrugListTouchListener(HealthDrugListActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            activity.scrollHandler.removeMessages(0);
            break;
        case MotionEvent.ACTION_UP:
        	activity.scrollHandler.sendEmptyMessageDelayed(0, 2000);
        	break;
        }
        return false;
    }
	
}
