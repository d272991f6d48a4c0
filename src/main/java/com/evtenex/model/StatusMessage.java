package com.evtenex.model;

/**
 * toString prints status, message and data on separate lines.
 */
public final class StatusMessage {

	@Override
	public final String toString() {
		return "" + status + "\n" + message + "\n" + data;
	}

	public int status, count;
	public String message, data;
}
