/*
 * Caches one collect child row's name text and delete button, attached to the row as its tag.
 */
package com.evtenex.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

final class ChildViewHolder {

	final ExpandableCollectAdapter adapter;
	TextView name;
	ImageButton deleteButton;

	ChildViewHolder(ExpandableCollectAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
