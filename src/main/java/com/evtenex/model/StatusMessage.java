package com.evtenex.model;

/**
 * toString prints status and message on separate lines.
 */
public final class StatusMessage {

	@Override
	public final String toString() {
		return "" + status + "\n" + message + "\ndata";
	}

	public int status, count;
	public String message, data;
}
