/*
 * Called when EvbevoScrollLayout receives a finger-up, before any fling or snap.
 */
package com.evbevo.struct.widget;

public interface OnTouchUpListener {
	/**
	 * touch Up监听器
	 */
	void onTouchUp();
}
