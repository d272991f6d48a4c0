/*
 * Caches the one label view of a LabelListAdapter row.
 */
package com.evtenex.adapter;

import android.widget.TextView;

final class LabelViewHolder {
	TextView text;
}
