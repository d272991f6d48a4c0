/*
 * Shows a loaded bitmap in an ImageView only if the view's tag still equals the url, so a view
 * reused for another url keeps its newer image.
 */
package com.evbevo.struct.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 将加载好的位图设置到ImageView的Callback（仅当tag与url一致时）
 */
final class ImageViewCallback implements BitmapCallback {
	
	ImageViewCallback(ImageView iv) {
		this.view = iv;
	}

	/** image view */
	private final ImageView view;
	
	/**
	 * Callback:onBitmapLoaded
	 */
	@Override
	public final void onBitmapLoaded(String url, Bitmap bm) {
		if (bm != null && url.equals(view.getTag())) {
			view.setImageBitmap(bm);
		}
	}
	
}
