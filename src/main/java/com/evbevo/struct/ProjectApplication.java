/*
 * Sets up process-wide static state when the app starts. It stores the application context,
 * creates the two image cache directories on external storage, builds the shared ImageLoader and
 * reads the version code. Other classes read these static fields; DeviceInfo reads appContext, so
 * it needs onCreate to have run first.
 */
package com.evbevo.struct;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import com.common.core.Helper;
import com.evbevo.struct.image.ImageLoader;
import com.evbevo.struct.request.CancelNotifier;
import com.evbevo.struct.util.PackageInfoHelper;

import java.io.File;

public class ProjectApplication extends Application {

	/**
	 * Computed once when the class loads. Every other path chains from it; for example, cacheDir
	 * is rootDir plus "cache/" and smallImageDir is cacheDir plus "img_small/".
	 */
	public static final String rootDir = Environment.getExternalStorageDirectory().toString() + "/DragSafety/";
	public static final String cacheDir = rootDir + "cache/";
	public static final String smallImageDir = cacheDir + "img_small/";
	public static final String bigImageDir = cacheDir + "img_big/";
	/**
	 * onCreate does not create this directory or drugImageDir; it creates only the two image cache
	 * directories.
	 */
	public static final String bannerImageDir = rootDir + "lht/";
	public static final String drugImageDir = rootDir + "drug_image/";

	/**
	 * Stays 0 until the last step of onCreate assigns it.
	 */
	public static int versionCode;
	public static Context appContext;

	/**
	 * Of the static fields below, onCreate assigns only imageLoader; the others keep these initial
	 * values unless something else sets them.
	 */
	public static Helper authToken = null;
	public static Activity currentActivity = null;
	public static CancelNotifier cancelNotifier = null;
	public static ImageLoader imageLoader = null;

	public static boolean trackingEnabled = true;
	public static boolean active = false;

	public static Context sharedContext;

	@Override // android.app.Application
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	@Override // android.app.Application
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else because the rest of onCreate, and DeviceInfo, read
		// appContext.
		appContext = getApplicationContext();
		try {
			// mkdirs also creates missing parents, so this one call creates rootDir and cacheDir
			// as well. Its result is not checked and any exception is only printed, so a failure
			// here never stops startup.
			File file = new File(smallImageDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(bigImageDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader = new ImageLoader();
		// -1 when the lookup for this app's package "com.evtenex" fails.
		versionCode = PackageInfoHelper.getVersionCode("com.evtenex", appContext);
	}

	@Override // android.app.Application
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override // android.app.Application
	public void onTerminate() {
		super.onTerminate();
	}
}
