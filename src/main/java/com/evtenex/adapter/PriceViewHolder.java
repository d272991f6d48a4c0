/*
 * Caches the title, struck-through market price and price views of a PriceListAdapter row, plus
 * that adapter.
 */
package com.evtenex.adapter;

import android.widget.TextView;

final class PriceViewHolder {
	final PriceListAdapter owner;
	TextView title;
	TextView subtitle;
	TextView price;

	PriceViewHolder(final PriceListAdapter owner) {
		this.owner = owner;
	}
}
