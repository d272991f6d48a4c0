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
	 * All paths are fixed once at class load and end with "/", so names can be appended directly.
	 */
	public static final String rootDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/DragSafety/").toString();
	public static final String cacheDir = new StringBuilder(String.valueOf(rootDir)).append("cache/").toString();
	public static final String smallImageDir = new StringBuilder(String.valueOf(cacheDir)).append("img_small/").toString();
	public static final String bigImageDir = new StringBuilder(String.valueOf(cacheDir)).append("img_big/").toString();
	public static final String lhtDir = new StringBuilder(String.valueOf(rootDir)).append("lht/").toString();
	public static final String drugImageDir = new StringBuilder(String.valueOf(rootDir)).append("drug_image/").toString();

	public static int appId;
	public static Context appContext;

	public static Helper helper = null;
	public static Activity currentActivity = null;
	public static CancelNotifier sessionHelper = null;
	public static ImageLoader session = null;

	public static boolean enabled = true;
	public static boolean active = false;

	public static Context sharedContext;

	@Override // android.app.Application
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	@Override // android.app.Application
	public void onCreate() {
		super.onCreate();
		// Set before anything else runs, because DeviceInfo reads appContext when it is first
		// built.
		appContext = getApplicationContext();
		// Failing to create a directory is only printed and startup continues, so the cache
		// folders may be absent later.
		try {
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
		session = new ImageLoader();
		// appId holds the version code looked up for package "com.evtenex", not for this app's own
		// package.
		appId = PackageInfoHelper.getVersionCode("com.evtenex", appContext);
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
