/*
 * Runs a one-shot version check each time the service is started: onStart issues an HTTP GET whose
 * reply goes to a VersionCallback holding this service. That callback stores the parsed result in
 * newVersion and stops the service.
 */
package com.evtenex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.request.TaskListener;
import com.evtenex.model.ArticleSummary;

/**
 * 检查新版本的服务
 * */
public class CheckNewVersionService extends Service {
	
	private final String tag = "CheckNewVersionService";
	private HttpRequest request;
	ArticleSummary newVersion; 

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("Service", "");
	}

	@Override
	public void onDestroy() {
		this.stopSelf();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("Service", "");
		request = new HttpRequest("http://updates.example/version.php?app=yyck_apk", null, listener);
		request.get(this);
	}

	/**
	 * Field initializers run at construction, so this listener already exists before onStart
	 * builds the request with it.
	 */
	protected TaskListener listener = new VersionCallback(this);
}
