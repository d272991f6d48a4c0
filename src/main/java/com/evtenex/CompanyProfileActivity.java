/*
 * Shows the company profile as a web page inside the shared frame, with zoom and fit-to-width
 * scaling on, and lets the back key step back through the page history before leaving.
 */
package com.evtenex;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CompanyProfileActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected final void initData() {

	}

	@Override
	protected final void handleViewClick(int viewId) {
		switch (viewId) {
		case R.id.iv_back:
			this.finish();
			break;
		}
	}

	@Override
	protected final void initTitleBar() {
		this.backButton.setImageResource(R.drawable.icon_arrow_left);
		this.shareButton.setVisibility(View.INVISIBLE);
		this.titleText.setText("公司简介");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageLayout(R.layout.company_profile);
		webView = (WebView) findViewById(R.id.wv_company_profile);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport together with overview mode scales the page to the screen width when it
		// loads.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSaveFormData(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setWebViewClient(new DetailMallWebClient(this));
		webView.setDownloadListener(new ProfileDownloadListener(this));
		webView.loadUrl("http://www.example/askdoc/more/aboutus");
	}

	@Override
	protected void onDestroy() {
		// Releases the WebView's resources before the base teardown runs.
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back walks the page history first; only when there is no history does the base handler
		// finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
