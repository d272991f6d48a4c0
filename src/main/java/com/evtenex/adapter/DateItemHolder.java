package com.evtenex.adapter;

import android.widget.TextView;

/**
 * Caches the name and date views of one DateItemAdapter row.
 */
final class DateItemHolder {

	final DateItemAdapter adapter;
	TextView name;
	TextView date;

	DateItemHolder(DateItemAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
