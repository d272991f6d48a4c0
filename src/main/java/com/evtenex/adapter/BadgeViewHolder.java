/*
 * Caches a row's label and image views; badge rows use label and badge, fold headers use label and
 * icon.
 */
package com.evtenex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BadgeViewHolder {
	ImageView icon;
	TextView label;
	ImageView badge;
}
