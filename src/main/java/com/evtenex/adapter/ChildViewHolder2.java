/*
 * Caches the title, share icon and content views of an expandable child row.
 */
package com.evtenex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ChildViewHolder2 {
	TextView title;
	ImageView icon;
	TextView content;
}
