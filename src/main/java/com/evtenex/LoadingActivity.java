package com.evtenex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.umeng.a.a;
import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.device.ScreenInfo;
import com.evbevo.struct.util.ScreenSizes;
import com.evbevo.struct.widget.EvbevoScrollLayout;

public class LoadingActivity extends Activity {
	EvbevoScrollLayout guideLayout;
	Handler splashHandler = new LoadingHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a.c(this);
		setContentView(R.layout.loading);
		guideLayout = (EvbevoScrollLayout) this
				.findViewById(R.id.evbevo_guide_layout);
		// currentActivity is set here and again in onResume, so it points at this page while it is
		// in the foreground.
		ProjectApplication.currentActivity = this;
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		int size = ScreenSizes.indexOfSize(ScreenInfo.getInstance(this).width,
				ScreenInfo.getInstance(this).height);
		// Screen size indexes 0 and 1 use loadbg0 and index 4 uses loadbg1. Every other index
		// keeps the background set in the layout.
		switch (size) {
		case 0:
		case 1:
			linearLayout.setBackgroundResource(R.drawable.loadbg0);
			break;
		case 4:
			linearLayout.setBackgroundResource(R.drawable.loadbg1);
			break;
		}
		// The splash handler gets one message after 3 seconds, unless the splash is destroyed first.
		splashHandler.sendMessageDelayed(splashHandler.obtainMessage(), 3000);
		guideLayout.setScreenChangeListener(new LoadingPageListener(this));
		guideLayout.setOnTouchUpListener(new LoadingTouchUpListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a.b(this);
		ProjectApplication.currentActivity = this;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left before its three seconds are up drops the pending message, which would
		// otherwise show the guide or open the main screen after the user has gone.
		splashHandler.removeCallbacksAndMessages(null);
	}

}
