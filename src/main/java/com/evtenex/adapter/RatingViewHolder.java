/*
 * Caches the name, comment and rating bar views of a RatingListAdapter row, plus that adapter.
 */
package com.evtenex.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

final class RatingViewHolder {
	final RatingListAdapter owner;
	RatingBar rating;
	TextView title;
	TextView count;

	RatingViewHolder(final RatingListAdapter owner) {
		this.owner = owner;
	}
}
