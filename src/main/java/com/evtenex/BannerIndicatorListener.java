/*
 * Restarts the banner loop after a touch by posting message 0 with a two-second delay;
 * BannerTouchListener removed it on touch down.
 */
package com.evtenex;

import com.evbevo.struct.widget.OnTouchUpListener;

/**
 * Resumes the home banner's turning two seconds after the finger lifts.
 */
final class BannerIndicatorListener implements OnTouchUpListener {

	final TabHomeActivity activity;

	BannerIndicatorListener(TabHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTouchUp() {
		activity.handler.sendEmptyMessageDelayed(0, 2000);
	}

}
