/*
 * Holds, per url, the callbacks waiting for that bitmap.
 */
package com.evbevo.struct.image;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Callback注册表
 * （按url登记回调，位图加载好后逐一通知）
 */
public final class CallbackRegistry {
	
	/**
	 * 构造器
	 */
	public CallbackRegistry() {
	}

	/** map */
	private ConcurrentHashMap listeners = new ConcurrentHashMap();
	
	public final void notifyListeners(String url, Bitmap bm) {
		List value = (List) listeners.get(url);
		if (value != null) {
			for (BitmapCallback l : (List<BitmapCallback>)value) {
				if (l != null) {
					l.onBitmapLoaded(url, bm);
				}
			}
			// Clearing and removing the list means each registered callback fires at most once; a
			// later load for the same url needs a new registration.
			value.clear();
			listeners.remove(url);
		}
	}
	
	public final void addListener(String url, BitmapCallback listener) {
		if (!listeners.containsKey(url)) {
			// The first registration for a url creates its list.
			listeners.put(url, new ArrayList());
		}
		List value = (List) listeners.get(url);
		value.add(listener);
	}

	
}
