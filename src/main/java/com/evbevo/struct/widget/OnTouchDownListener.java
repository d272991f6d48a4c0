package com.evbevo.struct.widget;

/**
 * Called on every down event reaching EvbevoScrollLayout.onTouchEvent.
 */
public interface OnTouchDownListener {
	/**
	 * touch down监听器
	 */
	void onTouchDown();

}
