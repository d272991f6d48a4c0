/*
 * Shows a two-button prompt for the version passed in the intent. OK opens a progress dialog and
 * starts a worker thread. That thread streams the package into ProjectApplication.rootDir, updates
 * the dialog after every buffer, then returns to the main thread to start the installer or show a
 * failure toast. The activity finishes in every case.
 */
package com.evtenex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.http.HttpFetcher;
import com.evbevo.struct.util.ToastHelper;
import com.evbevo.struct.widget.DownloadProgressDialog;
import com.evtenex.model.ArticleSummary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Offers the newer version in the "version" extra. OK downloads its package into the app's folder,
 * showing the progress, then hands it to the system installer; cancel closes.
 */
public class UpdateDialogActivity extends Activity implements View.OnClickListener {

	/**
	 * VersionParser keeps the version name in content, the size in bytes in datetime and the
	 * download address in imageUrl.
	 */
	private ArticleSummary version;

	/**
	 * Created only when OK is pressed. The worker thread writes progress into it and the main
	 * thread dismisses it.
	 */
	private DownloadProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The same two-button prompt that DialogHelper shows.
		setContentView(R.layout.base_dialog);
		// Callers must put the version extra, because the next line reads it at once.
		version = (ArticleSummary) getIntent().getSerializableExtra("version");
		((TextView) findViewById(R.id.tv_dialog_content)).setText("发现新版本" + version.versionName + "，是否立即更新？");
		Button okButton = (Button) findViewById(R.id.button_yes);
		Button cancelButton = (Button) findViewById(R.id.button_no);
		okButton.setText("立即更新");
		cancelButton.setText("以后再说");
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than OK, cancel included, just closes.
		if (v.getId() != R.id.button_yes) {
			finish();
			return;
		}
		progressDialog = new DownloadProgressDialog(this);
		progressDialog.show();
		// Set before the thread starts, so the total is in place ahead of the first progress
		// update.
		progressDialog.setTotalSize(version.size);
		// The download runs on its own thread because network and file work must stay off the main
		// thread.
		new Thread() {
			@Override
			public void run() {
				download();
			}
		}.start();
	}

	/**
	 * Runs off the main thread. The dialog takes progress from any thread; the result goes back to
	 * the main thread.
	 */
	private void download() {
		File file = null;
		try {
			File folder = new File(ProjectApplication.rootDir);
			// mkdirs returns false when the folder already exists; the result is not checked.
			folder.mkdirs();
			// Named after the last path segment of the URL, e.g. a URL ending in /app.apk gives
			// app.apk; FileOutputStream overwrites a file of that name.
			file = new File(folder, Uri.parse(version.downloadUrl).getLastPathSegment());
			InputStream in = HttpFetcher.openStream(version.downloadUrl);
			OutputStream out = new FileOutputStream(file);
			try {
				// Reads in 10 KB chunks. done counts the bytes written so far, e.g. 10240 after
				// the first full read.
				byte[] buffer = new byte[10 * 1024];
				long done = 0;
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					done += count;
					progressDialog.setCurrentSize(done);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception e) {
			// A failed fetch gives a null stream or an HttpException; either way nothing is
			// installed.
			e.printStackTrace();
			// A null file makes the main-thread step choose the failure toast.
			file = null;
		}
		// Copied to a final local because the anonymous Runnable can capture only final variables.
		final File apk = file;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				if (apk != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// NEW_TASK lets the installer run in its own task while this activity finishes
					// right after.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					ToastHelper.showShortToast(UpdateDialogActivity.this, "下载失败，请稍后重试");
				}
				finish();
			}
		});
	}
}
