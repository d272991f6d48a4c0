/*
 * Holds one row's icon and two text views. ClipboardCopyListener reads subtitleView.
 */
package com.evtenex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {

	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	
}
