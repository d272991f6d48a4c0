/*
 * Holds one icon row's image, label and divider, stored as the row's tag for reuse.
 */
package com.evtenex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class IconItemHolder {

	final IconListAdapter adapter;
	ImageView icon;
	TextView label;
	View divider;

	IconItemHolder(IconListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
