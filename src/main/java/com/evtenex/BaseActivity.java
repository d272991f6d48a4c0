/*
 * Supplies the shared screen frame and request plumbing for the app's activities. onCreate builds
 * a common layout with a title bar, body, page and status areas and a loading overlay. It calls
 * initData before any view is looked up and initTitleBar after all are bound, so subclasses must
 * not touch views in initData. Clicks reach subclasses through handleViewClick. HTTP results come
 * back through five TaskListener callbacks; each hides the overlay and routes to onRequestFailed,
 * or parses the status envelope and then calls onRequestSuccess. A broadcast with the finish-all
 * action closes every instance that is still registered.
 */
package com.evtenex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.request.TaskListener;
import com.evbevo.struct.util.DialogHelper;
import com.evbevo.struct.util.ToastHelper;
import com.evtenex.model.StatusMessage;
import com.evtenex.parser.ApiResponseParser;

public abstract class BaseActivity extends Activity implements
		OnClickListener {

	/**
	 * Header bar holding the back, share and title views, which are looked up inside it.
	 */
	protected ViewGroup headerLayout;

	protected ImageView backButton;

	protected ImageView shareButton;

	protected TextView titleText;

	protected ViewGroup bodyContainer;

	protected ViewGroup secondaryContainer;
	
	/**
	 * Parent of the subclass page; setPageLayout replaces its only child.
	 */
	protected ViewGroup pageContainer;

	/**
	 * Root of the page from the last setPageLayout call; null until a subclass calls it.
	 */
	protected ViewGroup pageView;

	/**
	 * Shared by showErrorPanel and showEmptyPanel; only its icon differs between the two.
	 */
	protected ViewGroup statusPanel;

	protected ViewGroup loadingOverlay;

	protected ImageView statusIcon;

	protected TextView statusText;

	protected Button retryButton;
	
	protected TextView bottomHint;

	/**
	 * Request and form of the latest call; subclasses overwrite both for each request.
	 */
	protected HttpRequest httpRequest;

	protected FormParams requestParams;

	protected LayoutInflater inflater;

	/**
	 * Parses the common response envelope and dispatches on its status code:
	 * -1 server maintenance, 200 success, 5000 message dialog, else a toast.
	 */
	private void handleResponse(int serviceId, String responseText) {
		Log.e("json", "");
		ApiResponseParser.getInstance();
		StatusMessage response = ApiResponseParser.parseResponse(responseText);
		// Only status 200 reaches onRequestSuccess; the other statuses show a message and never
		// call onRequestFailed, so subclass failure handling does not run for them.
		switch (response.status) {
		case -1:
			ToastHelper.showLongToast(this, "服务器维护中，请稍后重试...");
			break;
		case 200:
			// Passes the envelope's data part rather than the raw text, so subclasses parse only
			// the inner payload.
			onRequestSuccess(serviceId, response.data);
			break;
		case 5000:
			DialogHelper.showDialog(this, response.message, "确定", null, null);
			break;
		default:
			ToastHelper.showShortToast(this, response.message);
			break;
		}
	}

	protected abstract void initData();

	protected abstract void initTitleBar();

	protected void handleViewClick(int viewId) {

	}

	/**
	 * Receives the serviceId of the listener that carried the request, plus the envelope data.
	 */
	protected void onRequestSuccess(int serviceId, String responseText) {

	}

	/**
	 * Receives transport failures with the listener's serviceId and its error code.
	 */
	protected void onRequestFailed(int serviceId, int errorCode) {

	}

	/**
	 * Replaces the body content with the inflated layout; -1 is MATCH_PARENT for both width and
	 * height.
	 */
	protected final void setBodyLayout(int resourceId) {
		bodyContainer.removeAllViews();
		ViewGroup v = (ViewGroup) inflater.inflate(resourceId, null);
		bodyContainer.addView(v, new LinearLayout.LayoutParams(-1, -1));
	}

	/**
	 * Views in the new page can then be found with findViewById, because the page is attached to
	 * the content view.
	 */
	protected final void setPageLayout(int resourceId) {
		pageContainer.removeAllViews();
		pageView = (ViewGroup) inflater.inflate(resourceId, null);
		pageContainer.addView(pageView, new LinearLayout.LayoutParams(-1, -1));
	}

	/**
	 * Hides the overlay and always returns false.
	 */
	protected final boolean dismissOverlayAndConsume() {
		hideOverlay();
		return false;
	}

	protected final void showErrorPanel() {
		statusIcon.setImageResource(R.drawable.capsule_load_failed);
		statusPanel.setVisibility(View.VISIBLE);
	}

	protected final void showEmptyPanel() {
		statusIcon.setImageResource(R.drawable.capsule_without_data);
		statusPanel.setVisibility(View.VISIBLE);
	}

	protected final void hideStatusPanel() {
		statusPanel.setVisibility(View.GONE);
	}

	/**
	 * Has the same effect as hideStatusPanel.
	 */
	protected final void hideStatusBar() {
		statusPanel.setVisibility(View.GONE);
	}

	/**
	 * bringToFront raises the overlay to the top of its parent's children so it draws over them.
	 */
	protected final void showOverlay() {
		if (null != loadingOverlay) {
			loadingOverlay.bringToFront();
			loadingOverlay.setVisibility(View.VISIBLE);
		}
	}

	protected final void hideOverlay() {
		if (null != loadingOverlay) {
			loadingOverlay.setVisibility(View.GONE);
		}
	}

	protected final void closeActivity() {
		finish();
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			finish();
		}
	};

	/**
	 * The back, share and retry buttons all arrive here, and subclasses may attach their own views
	 * to this listener.
	 */
	@Override
	public void onClick(View v) {
		handleViewClick(v.getId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onResume sets this again whenever the screen returns to the front.
		ProjectApplication.currentActivity = this;
		// Must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base_layout);
		registerReceiver(this.finishReceiver, new IntentFilter(
				"com.evtenex.intent.ACTION_FINISH_ALL"));
		// Runs before the view lookups below, so it may set up data but must not use any view
		// field.
		this.initData();
		this.headerLayout = ((ViewGroup) findViewById(R.id.layout_header));
		this.backButton = ((ImageView) this.headerLayout
				.findViewById(R.id.iv_back));
		this.shareButton = ((ImageView) this.headerLayout
				.findViewById(R.id.iv_share));
		this.titleText = ((TextView) this.headerLayout
				.findViewById(R.id.tv_title));
		this.bodyContainer = ((ViewGroup) findViewById(R.id.activity_body_container));
		this.secondaryContainer = ((ViewGroup) findViewById(R.id.activity_secondary_container));
		this.pageContainer = ((ViewGroup) findViewById(R.id.activity_page_container));
		this.statusPanel = ((ViewGroup) findViewById(R.id.activity_status_panel));
		this.loadingOverlay = ((ViewGroup) findViewById(R.id.activity_loading_overlay));
		this.statusIcon = ((ImageView) findViewById(R.id.activity_status_icon));
		this.statusText = ((TextView) findViewById(R.id.activity_status_text));
		this.retryButton = ((Button) findViewById(R.id.activity_retry_button));

		this.bottomHint = ((TextView) findViewById(R.id.activity_bottom_hint));
		this.backButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.retryButton.setOnClickListener(this);
		// The status panel, overlay and bottom hint start hidden until a subclass shows them.
		this.statusPanel.setVisibility(View.GONE);
		this.loadingOverlay.setVisibility(View.GONE);
		this.bottomHint.setVisibility(View.GONE);
		// Once super.onCreate returns, the inflater is ready for setBodyLayout and setPageLayout.
		this.inflater = LayoutInflater.from(this);
		this.initTitleBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
	}

	/**
	 * Back always finishes directly and reports the key as handled; other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a.a(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a.b(this);
		ProjectApplication.currentActivity = this;

	}

	/**
	 * The five listeners differ only in the number given to TaskListener. Subclasses use one
	 * listener per kind of request and switch on the matching serviceId.
	 */
	protected TaskListener mainCallback = new TaskListener(1) {

		@Override
		public void onFailed(int serviceId, int errorCode) {
			// The overlay is hidden before dispatch, so a handler may show it again for a
			// follow-up request.
			BaseActivity.this.hideOverlay();
			BaseActivity.this.onRequestFailed(serviceId, errorCode);
		}

		@Override
		public void onSuccess(int serviceId, String responseText) {
			BaseActivity.this.hideOverlay();
			BaseActivity.this.handleResponse(serviceId, responseText);
		}

	};

	protected TaskListener secondCallback = new TaskListener(2) {

		@Override
		public void onFailed(int serviceId, int errorCode) {
			BaseActivity.this.hideOverlay();
			onRequestFailed(serviceId, errorCode);
		}

		@Override
		public void onSuccess(int serviceId, String responseText) {
			BaseActivity.this.hideOverlay();
			handleResponse(serviceId, responseText);
		}
	};

	protected TaskListener thirdCallback = new TaskListener(3) {

		@Override
		public void onFailed(int serviceId, int errorCode) {
			BaseActivity.this.hideOverlay();
			BaseActivity.this.onRequestFailed(serviceId, errorCode);

		}

		@Override
		public void onSuccess(int serviceId, String responseText) {
			BaseActivity.this.hideOverlay();
			BaseActivity.this.handleResponse(serviceId, responseText);
		}
	};

	protected TaskListener fourthCallback = new TaskListener(4) {

		@Override
		public void onFailed(int serviceId, int errorCode) {
			BaseActivity.this.hideOverlay();
			BaseActivity.this.onRequestFailed(serviceId, errorCode);
		}

		@Override
		public void onSuccess(int serviceId, String responseText) {
			BaseActivity.this.hideOverlay();
			BaseActivity.this.handleResponse(serviceId, responseText);
		}

	};

	protected TaskListener fifthCallback = new TaskListener(5) {

		@Override
		public void onFailed(int serviceId, int errorCode) {
			BaseActivity.this.hideOverlay();
			BaseActivity.this.onRequestFailed(serviceId, errorCode);
		}

		@Override
		public void onSuccess(int serviceId, String responseText) {
			BaseActivity.this.hideOverlay();
			BaseActivity.this.handleResponse(serviceId, responseText);
		}

	};
}
