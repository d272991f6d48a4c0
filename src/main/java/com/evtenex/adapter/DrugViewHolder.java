/*
 * Caches the four TextViews of one drug row, so a reused row needs no findViewById calls.
 */
package com.evtenex.adapter;

import android.widget.TextView;

final class DrugViewHolder {
	
	DrugViewHolder( final DrugListAdapter adapter ){
		this.adapter = adapter;
	}

	final DrugListAdapter adapter;
	TextView nameView;
	TextView priceView;
	TextView indicationView;
	TextView makerView;
}
