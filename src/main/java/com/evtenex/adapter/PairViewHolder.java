/*
 * Caches the title and detail TextViews of one pair row. PairListAdapter keeps it as the row's
 * tag.
 */
package com.evtenex.adapter;

import android.widget.TextView;

final class PairViewHolder {

	PairViewHolder( final PairListAdapter adapter ){
		this.adapter = adapter;
	}
	
	final PairListAdapter adapter;
	TextView titleView;
	TextView detailView;
	
}
