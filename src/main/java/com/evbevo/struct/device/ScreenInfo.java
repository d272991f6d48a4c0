/*
 * Reads the display metrics once and stores the shorter side as width and the longer side as
 * height, so the pair is the same in portrait and landscape.
 */
package com.evbevo.struct.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素），width 为短边。
 */
public final class ScreenInfo {

	public int width;

	public int height;

	public static ScreenInfo getInstance(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		ScreenInfo info = new ScreenInfo();
		info.width = Math.min(dm.widthPixels, dm.heightPixels);
		info.height = Math.max(dm.widthPixels, dm.heightPixels);
		return info;
	}
}
