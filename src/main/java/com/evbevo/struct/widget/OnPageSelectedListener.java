package com.evbevo.struct.widget;

/**
 * Receives a screen index from EvbevoScrollLayout.
 */
public interface OnPageSelectedListener {
	/**
	 * 页面回调。
	 * 
	 * @param index
	 *            当前屏号。
	 */
	void onPageSelected(int index);
}
