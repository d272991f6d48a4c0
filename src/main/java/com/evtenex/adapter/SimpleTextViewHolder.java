package com.evtenex.adapter;

import android.widget.TextView;

/**
 * Caches the single text view of one simple_text row.
 */
final class SimpleTextViewHolder {
	final StringPairAdapter owner;
	TextView text;

	SimpleTextViewHolder(final StringPairAdapter owner) {
		this.owner = owner;
	}
}
