/*
 * Removes any pending message 0 on touch down, so BannerHandler does not turn the page under the
 * finger.
 */
package com.evtenex;

import com.evbevo.struct.widget.OnTouchDownListener;

/**
 * Pauses the home banner's turning while it is touched.
 */
final class BannerTouchListener implements OnTouchDownListener {

	final TabHomeActivity activity;

	BannerTouchListener(TabHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTouchDown() {
		activity.handler.removeMessages(0);
	}

}
