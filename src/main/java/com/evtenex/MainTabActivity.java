/*
 * Hosts the app's main screen as a five-tab TabHost and opens it on the home tab. Each tab
 * launches its own activity and uses an image as its indicator. onCreate starts a version-check
 * service, registers a receiver that jumps back to the first tab, stores this activity in
 * ProjectApplication's static fields, and may show a consult-doctor dialog depending on a stored
 * flag and whether a package is installed. Back-key presses ask for exit confirmation, tab changes
 * report analytics events, and the receiver registered in onCreate is unregistered in onDestroy.
 */
package com.evtenex;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;

import com.umeng.analytics.MobclickAgent;
import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.util.DialogHelper;
import com.evbevo.struct.util.PreferenceStore;
import com.evtenex.common.Constants;
import com.evtenex.util.ViewUtils;

public class MainTabActivity extends TabActivity implements
		OnTabChangeListener {
	/**
	 * Assigned in onCreate; the receiver and onNewIntent read it, and only onNewIntent checks it
	 * for null.
	 */
	TabHost tabHost;
	private boolean zysInstalled;

	/** 主页按钮点击广播 */
	private BroadcastReceiver tabSwitchReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// abortBroadcast only takes effect for an ordered broadcast, where it keeps the intent
			// from reaching lower-priority receivers.
			abortBroadcast();
			// Index 0 is the home tab because onCreate adds it first.
			tabHost.setCurrentTab(0);
		}
	};

	/*
	 * 添加Tab
	 */
	private void addTab(String tag, int drawableId, Intent intent) {
		// The indicator is a bare ImageView, and FIT_XY stretches the drawable to fill the tab's
		// bounds.
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(drawableId);
		imageView.setScaleType(ScaleType.FIT_XY);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag)
				.setIndicator(imageView).setContent(intent);
		tabHost.addTab(tabSpec);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of a back press is caught here. It shows the dialog, is not
		// passed to super, and leaves ret false.
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			DialogHelper.showDialog(MainTabActivity.this, "确定要退出吗?", "确定",
					"取消", new View.OnClickListener() {
						public void onClick(View v) {
							// DialogHelper hands both buttons here; only 确定 exits.
							if (v.getId() == R.id.button_yes) {
								finish();
							}
						}
					});
		} else {
			// All other keys, and back-key events that are repeats or key-ups, go through super,
			// which can reach the onKeyDown override below.
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent("com.evtenex.service.CheckNewVersionService"));
		// requestWindowFeature has to run before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 注册广播
		IntentFilter filter = new IntentFilter("com.evtenex.intent.ACTION_SWITCH_TAB");
		// Registered on every creation and balanced by unregisterReceiver in onDestroy.
		registerReceiver(tabSwitchReceiver, filter);
		setContentView(R.layout.activity_main_tab);
		// Both static fields now hold this activity, and onPause sets currentActivity again.
		ProjectApplication.currentActivity = MainTabActivity.this;
		ProjectApplication.sharedContext = MainTabActivity.this;
		// Called after setContentView, so TabActivity takes the TabHost from this layout.
		tabHost = this.getTabHost();
		// Set before the tabs are added, so adding the first tab already calls onTabChanged with
		// the home tag, which reports nothing.
		tabHost.setOnTabChangedListener(this);
		// 添加TAB
		Intent homeIntent = new Intent(MainTabActivity.this,
				TabHomeActivity.class);
		Intent baojianIntent = new Intent(MainTabActivity.this,
				TabBaojianActivity.class);
		Intent yinshiIntent = new Intent(MainTabActivity.this,
				TabYinshiActivity.class);
		Intent pianfangIntent = new Intent(MainTabActivity.this,
				TabPianfangActivity.class);
		Intent moreIntent = new Intent(MainTabActivity.this,
				TabMoreActivity.class);

		// The call order fixes the tab indices: home is 0 through more at 4. The setCurrentTab(0)
		// calls rely on home being first.
		addTab(Constants.TAB_HOME, R.drawable.btn_menu_tab_home, homeIntent);
		addTab(Constants.TAB_BAOJIAN, R.drawable.btn_menu_tab_news, baojianIntent);
		addTab(Constants.TAB_YINSHI, R.drawable.btn_menu_tab_message, yinshiIntent);
		addTab(Constants.TAB_PIANFANG, R.drawable.btn_menu_tab_application, pianfangIntent);
		addTab(Constants.TAB_MORE, R.drawable.btn_menu_tab_more, moreIntent);

		// The first addTab has already selected index 0, so this changes nothing unless the add
		// order above changes.
		tabHost.setCurrentTabByTag(Constants.TAB_HOME);

		// The result only chooses the confirm label of the dialog below.
		zysInstalled = ViewUtils.isAppInstalled(this, "com.ts.zys");

		/*
		 * 显示咨询医生提示
		 */
		if(PreferenceStore.getInstance(MainTabActivity.this).getBoolean("isShowLookDoctor", true)){
			// Reached only while isShowLookDoctor is true, which is its default when never saved.
			// The label is 立即咨询 when the package is installed and 立即下载 otherwise.
			if (zysInstalled) {
				ViewUtils
						.showLookDoctorDialog(MainTabActivity.this, getResources().getString(R.string.lookDoctor_tips), "立即咨询",
								"不再提示");
			} else {
				ViewUtils
						.showLookDoctorDialog(MainTabActivity.this, getResources().getString(R.string.lookDoctor_tips), "立即下载",
								"不再提示");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tabSwitchReceiver != null) {
			unregisterReceiver(tabSwitchReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Any back key-down that reaches here, including held repeats passed on by
		// dispatchKeyEvent, shows the dialog. Returning true keeps the default back handling from
		// running.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			DialogHelper.showDialog(MainTabActivity.this, "确定要退出吗?", "确定",
					"取消", new View.OnClickListener() {
						public void onClick(View v) {
							if (v.getId() == R.id.button_yes) {
								finish();
							}
						}
					});
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When an intent is delivered to this running instance, the view returns to the home tab.
		if (tabHost != null) {
			tabHost.setCurrentTab(0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ProjectApplication.currentActivity = MainTabActivity.this;
		// The Umeng session calls are paired: onPause here and onResume below.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onTabChanged(String tabId) {
		// The home tag has no branch, so switching to it reports nothing. Each other tab reports
		// only while ProjectApplication.trackingEnabled is set.
		if (tabId.equals(Constants.TAB_BAOJIAN)) {
			// 保健
			if (ProjectApplication.trackingEnabled) {
				ViewUtils.trackEvent(7, this);
			}
		} else if (tabId.equals(Constants.TAB_YINSHI)) {
			// 饮食
			if (ProjectApplication.trackingEnabled) {
				ViewUtils.trackEvent(8, this);
			}
		} else if (tabId.equals(Constants.TAB_PIANFANG)) {
			// 偏方
			if (ProjectApplication.trackingEnabled) {
				ViewUtils.trackEvent(9, this);
			}
		} else if (tabId.equals(Constants.TAB_MORE)) {
			// 更多
			if (ProjectApplication.trackingEnabled) {
				ViewUtils.trackEvent(10, this);
			}
		}
	}
}
