/*
 * Screen-change listener for the loading activity whose callback is empty, so page changes there
 * trigger nothing.
 */
package com.evtenex;

import com.evbevo.struct.widget.OnScreenChangeListener;

final class LoadingPageListener implements OnScreenChangeListener {
	final LoadingActivity activity;

	LoadingPageListener(LoadingActivity loadingActivity) {
		super();
		this.activity = loadingActivity;
	}

	@Override
	public final void onScreenChanged(int i) {
	}
}
