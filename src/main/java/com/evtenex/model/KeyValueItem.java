package com.evtenex.model;

/**
 * Drawable resource id of a menu icon with its label text.
 */
public final class KeyValueItem {

	public int iconId;
	public String label;
}
