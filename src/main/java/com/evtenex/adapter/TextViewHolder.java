/*
 * Holds a row's text view and the SimpleTextAdapter given to its constructor.
 */
package com.evtenex.adapter;

import android.widget.TextView;

final class TextViewHolder {
	final SimpleTextAdapter owner;
	TextView text;

	TextViewHolder(final SimpleTextAdapter owner) {
		this.owner = owner;
	}
}
