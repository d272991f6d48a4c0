/*
 * Caches the title, price and note views of a Goods row, plus the adapter that made the holder.
 */
package com.evtenex.adapter;

import android.widget.TextView;

final class HtmlPriceViewHolder {
	final HtmlPriceAdapter owner;
	TextView title;
	TextView price;
	TextView note;

	HtmlPriceViewHolder(final HtmlPriceAdapter owner) {
		this.owner = owner;
	}
}
