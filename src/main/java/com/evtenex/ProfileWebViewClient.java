package com.evtenex;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the WebView and shows the activity's overlay while a page loads.
 */
final class ProfileWebViewClient extends WebViewClient {

	final CompanyProfileActivity activity;

	ProfileWebViewClient(CompanyProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView webView, String s) {
		activity.hideOverlay();
		super.onPageFinished(webView, s);
	}

	@Override
	public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		activity.showOverlay();
		super.onPageStarted(webview, s, bitmap);
	}

	@Override
	public final void onReceivedError(WebView webview, int i, String s,
			String s1) {
		activity.hideOverlay();
		super.onReceivedError(webview, i, s, s1);
	}

}
