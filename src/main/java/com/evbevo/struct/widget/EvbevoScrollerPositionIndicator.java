/*
 * A row of dot images marking the pager's current screen. setDotResources must run first. setCount
 * then builds one dot per screen, and setCurrentIndex highlights one dot and resets the rest.
 */
package com.evbevo.struct.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EvbevoScrollerPositionIndicator extends LinearLayout {
	private Context context;
	private int count;
	private int normalDot = -9999;
	private int selectedDot = -9999;
	/**
	 * Until this is set, setCount does nothing and count stays 0, so setCurrentIndex ignores every
	 * index.
	 */
	private boolean dotsReady;

	public EvbevoScrollerPositionIndicator(Context context) {
		super(context);
		this.context = context;
	}

	public EvbevoScrollerPositionIndicator(Context context,
			AttributeSet attributes) {
		super(context, attributes);
		this.context = context;
	}

	public final void setDotResources() {
		normalDot = R.drawable.page_icon;
		selectedDot = R.drawable.page_icon_focused;
		dotsReady = true;
	}

	public final void setCount(int count) {
		if (!dotsReady)
			return;
		this.count = count;
		// The row is rebuilt from scratch on each call. Each dot has a 10-pixel right margin.
		this.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = 10;
			dot.setLayoutParams(layoutParams);
			dot.setImageResource(normalDot);
			this.addView(dot);
		}
	}

	public final void setCurrentIndex(int index) {
		// An index outside 0..count-1 is ignored and leaves the previous highlight in place.
		if (index < 0 || index >= count)
			return;
		for (int i = 0; i < count; i++) {
			if (i == index) {// 选中,设置高亮
				((ImageView) (getChildAt(i)))
						.setImageResource(selectedDot);
			} else {
				((ImageView) (getChildAt(i)))
						.setImageResource(normalDot);
			}
		}
	}
}
