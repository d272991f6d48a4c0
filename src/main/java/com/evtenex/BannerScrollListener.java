/*
 * Copies each settled page index into the activity's currentPage, which BannerHandler advances
 * from, and moves the indicator dot to the same index.
 */
package com.evtenex;

import com.evbevo.struct.widget.OnScreenChangeListener;

/**
 * Keeps the home banner's page number and dots in step with the page shown.
 */
final class BannerScrollListener implements OnScreenChangeListener {

	final TabHomeActivity activity;

	BannerScrollListener(TabHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScreenChanged(int index) {
		activity.currentPage = index;
		activity.indicator.setCurrentIndex(index);
	}

}
