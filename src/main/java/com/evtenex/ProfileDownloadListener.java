/*
 * When the profile web view reports a download, opens its URL with a view intent; the user agent,
 * disposition, MIME type and length are not used.
 */
package com.evtenex;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link in the profile page to the system.
 */
final class ProfileDownloadListener implements DownloadListener {

	final CompanyProfileActivity activity;

	ProfileDownloadListener(CompanyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

}
