/*
 * Caches the icon, badge and label views of an IconListAdapter2 row, together with that adapter.
 */
package com.evtenex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconViewHolder {
	final IconListAdapter2 adapter;
	ImageView icon;
	ImageView badge;
	TextView label;

	IconViewHolder(final IconListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
