/*
 * Caches the text view of one section header row or item row.
 */
package com.evtenex.adapter;

import android.widget.TextView;

final class SectionHolder {

	final SectionAdapter adapter;
	public TextView label;

	SectionHolder(SectionAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
