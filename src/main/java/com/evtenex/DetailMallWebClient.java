package com.evtenex;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the activity's overlay while a page loads and hides it again when loading finishes.
 * Links open in the same WebView.
 */
final class DetailMallWebClient extends WebViewClient {

	final BaseActivity activity;

	DetailMallWebClient(BaseActivity activity) {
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
		// Hiding here too keeps the overlay from staying up after a failed load.
		activity.hideOverlay();
		super.onReceivedError(webview, i, s, s1);

	}

}
