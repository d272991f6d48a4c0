/*
 * Receives EvbevoScrollLayout's screen index after snaps and measure passes.
 */
package com.evbevo.struct.widget;

public interface OnScreenChangeListener {
	/**
	 * 屏幕切换监听器，在EvbevoScrollLayout通过滑动等方式导致屏幕切换，但不一定会导致切换操作。
	 * 
	 * @param newScreenIndex
	 *            令屏幕号设置到切换的新屏号。
	 */
	void onScreenChanged(int newScreenIndex);
}
