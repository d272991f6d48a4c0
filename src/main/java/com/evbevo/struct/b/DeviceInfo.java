/*
 * Keeps a lazily built snapshot of telephony and build details, read through
 * ProjectApplication.appContext. isSimReady asks the system again on every call.
 */
package com.evbevo.struct.b;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.evbevo.struct.ProjectApplication;

public final class DeviceInfo {

	private static DeviceInfo instance = null;
	public boolean hasSim = false;
	public String model;
	public String releaseVersion;
	public String sdkVersion;
	public String phoneNumber;
	public String deviceId;

	private DeviceInfo() {
		TelephonyManager telephonyManager = (TelephonyManager) ProjectApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
		hasSim = telephonyManager.hasIccCard();
		// With no card present, phoneNumber stays null.
		if (hasSim) {
			phoneNumber = telephonyManager.getLine1Number();
		}
		model = Build.MODEL;
		sdkVersion = Build.VERSION.SDK;
		releaseVersion = Build.VERSION.RELEASE;
		deviceId = telephonyManager.getDeviceId();
	}

	/**
	 * The first call builds the snapshot and later calls return that same object, so its values
	 * are never refreshed.
	 */
	public static DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	public static boolean isSimReady(Context context) {
		boolean ready = false;
		// Any exception is printed and the method returns false.
		try {
			int simState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
			if (TelephonyManager.SIM_STATE_READY == simState) {
				ready = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ready;
	}

}
