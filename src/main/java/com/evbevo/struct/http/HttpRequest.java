/*
 * Sends one request for a url with form parameters and reports to a TaskListener. get and post
 * first check connectivity through NetworkState and, on failure, hand the listener an HttpResult
 * with a status code instead of sending. Otherwise they add the os and version fields to the
 * parameters, start an HttpRequestTask, and register that task with the CancelNotifier shared
 * through ProjectApplication.
 */
package com.evbevo.struct.http;

import android.content.Context;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.b.NetworkState;
import com.evbevo.struct.request.CancelNotifier;
import com.evbevo.struct.request.HttpRequestTask;
import com.evbevo.struct.request.HttpResult;
import com.evbevo.struct.request.TaskListener;
import com.evbevo.struct.util.PackageInfoHelper;

/**
 * Http请求。
 */
public final class HttpRequest {
	/**
	 * 请求连接
	 */
	private String url;
	
	/**
	 * 请求参数
	 */
	private FormParams params;
	
	/**
	 * 事件监听
	 */
	private TaskListener listener;
	
	/**
	 * 构造器
	 */
	public HttpRequest(String url, FormParams params, TaskListener listener) {
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	/**
	 * 检查网络状态
	 */
	private boolean checkNetwork() {
		NetworkState ns = NetworkState.getInstance(ProjectApplication.appContext);
		// Both checks apply only when a listener is set; with no listener the method returns true
		// whatever the network state.
		if (!ns.isConnected() && listener != null) {
			HttpResult result = new HttpResult();
			result.status = 5;//未连接
			result.message = "net unconnect";
			listener.onResult(result);
			return false;
		}
		if (!ns.isAvailable() && listener != null) {
			HttpResult result = new HttpResult();
			result.status = 6;//网络不可用
			result.message = "net unavilable";
			listener.onResult(result);
			return false;
		}
		return true;
	}
	
	/**
	 * 以Get方式请求
	 */
	public final void get(Context ctx) {
		if (!checkNetwork()) {//网络检测
			return;
		}
		HttpRequestTask task = new HttpRequestTask();
		task.enableCancel();
		task.setListener(listener);
		// A missing parameter set is replaced by an empty one; a given one is modified in place,
		// so the caller's FormParams gains the two fixed fields, replacing any existing entries of
		// those names.
		if (params == null) {
			params = new FormParams();
		}
		params.put("os", "a");//平台 
		// The version code is looked up once and kept in ProjectApplication.versionCode while it is
		// negative. post() looks it up on every call and never stores it.
		if (ProjectApplication.versionCode < 0) {
			ProjectApplication.versionCode = PackageInfoHelper.getVersionCode("com.evtenex", ctx);
		}
		params.put("version", String.valueOf(ProjectApplication.versionCode));
		
		task.execute("GET", url, params, ctx);
		
		// The notifier is created on first use and shared by every request afterwards.
		if (ProjectApplication.cancelNotifier == null) {
			ProjectApplication.cancelNotifier = new CancelNotifier();
		}
		ProjectApplication.cancelNotifier.addObserver(task);
	}
	


	/**
	 * 以Post方式请求
	 */
	public final void post(Context ctx) {
		if (!checkNetwork()) {//网络检测
			return;
		}
		HttpRequestTask task = new HttpRequestTask();
		task.enableCancel();
		task.setListener(listener);
		if (params == null) {
			params = new FormParams();
		}
		params.put("os", "a");//平台 
		params.put("version", String.valueOf(PackageInfoHelper.getVersionCode("com.evtenex", ctx)));
		
		task.execute("POST", url, params, ctx);
		
		if (ProjectApplication.cancelNotifier == null) {
			ProjectApplication.cancelNotifier = new CancelNotifier();
		}
		ProjectApplication.cancelNotifier.addObserver(task);
	}

}
