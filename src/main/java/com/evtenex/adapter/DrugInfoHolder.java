/*
 * Caches the five text views of one drug row so recycled rows skip the lookups.
 */
package com.evtenex.adapter;

import android.widget.TextView;

final class DrugInfoHolder {

	final DrugInfoAdapter adapter;
	TextView title;
	TextView prescriptionTag;
	TextView insuranceTag;
	TextView price;
	TextView description;

	DrugInfoHolder(DrugInfoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
