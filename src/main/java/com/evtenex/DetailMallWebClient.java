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
	public final void onPageFinished(WebView webView, String url) {
		activity.hideOverlay();
		super.onPageFinished(webView, url);
	}

	@Override
	public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
		activity.showOverlay();
		super.onPageStarted(webview, url, favicon);

	}

	@Override
	public final void onReceivedError(WebView webview, int errorCode, String description,
			String failingUrl) {
		// Hiding here too keeps the overlay from staying up after a failed load.
		activity.hideOverlay();
		super.onReceivedError(webview, errorCode, description, failingUrl);

	}

}
