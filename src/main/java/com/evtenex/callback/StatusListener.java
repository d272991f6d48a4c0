/*
 * Callback pair for the start and the finish of an operation.
 */
package com.evtenex.callback;

public interface StatusListener {
	public void onStart();

	public void onFinish();
}
