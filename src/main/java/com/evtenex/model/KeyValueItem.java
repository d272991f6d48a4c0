package com.evtenex.model;

/**
 * Numeric code with its message text.
 */
public final class KeyValueItem {

	public int code;
	public String message;
}
