/*
 * Caches the text view of a SimpleTextAdapter2 row, plus that adapter.
 */
package com.evtenex.adapter;

import android.widget.TextView;

final class SimpleTextViewHolder {
	final SimpleTextAdapter2 owner;
	TextView text;

	SimpleTextViewHolder(final SimpleTextAdapter2 owner) {
		this.owner = owner;
	}
}
