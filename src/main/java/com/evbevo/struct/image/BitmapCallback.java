package com.evbevo.struct.image;

import android.graphics.Bitmap;

/**
 * 位图加载完成的回调
 */
public interface BitmapCallback {
	/**所要的东西加载好了的回调(例如：加载好了位图)*/
	public void onBitmapLoaded(String url, Bitmap bm);
}
