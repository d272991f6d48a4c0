package com.evtenex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the three child views of one entry_label row.
 */
final class IconViewHolder {
	final MenuEntryAdapter adapter;
	ImageView icon;
	ImageView badge;
	TextView label;

	IconViewHolder(final MenuEntryAdapter adapter) {
		this.adapter = adapter;
	}
}
