/*
 * Captures the active network when it is constructed. getInstance always builds a fresh object, so
 * each call reflects the network state at that moment.
 */
package com.evbevo.struct.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkState {

	private static NetworkState instance = null;
	private ConnectivityManager connectivityManager = null;
	private NetworkInfo activeNetworkInfo = null;

	private NetworkState(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	}

	public static NetworkState getInstance(Context context) {
		instance = null;
		return instance = new NetworkState(context);
	}

	public final boolean isConnected() {
		// When there is no active network the info is null, which counts as not connected.
		return activeNetworkInfo == null ? false : activeNetworkInfo.isConnected();
	}

	public final boolean isAvailable() {
		// Checks isConnected first, so activeNetworkInfo is known to be non-null before
		// isAvailable is called on it.
		return isConnected() ? activeNetworkInfo.isAvailable() : false;
	}

}
