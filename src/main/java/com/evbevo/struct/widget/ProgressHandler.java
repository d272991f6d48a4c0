/*
 * Redraws DownloadProgressDialog's bar, size text and percent text from the dialog's
 * package-private fields whenever any message arrives; the message content is ignored.
 */
package com.evbevo.struct.widget;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final DownloadProgressDialog dialog;

	ProgressHandler(DownloadProgressDialog pd) {
		this.dialog = pd;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Both sizes share one unit, so the unit cancels: 2.5 of 10 MB gives 0.25, shown as 25.
		double fraction = dialog.currentSize / dialog.totalSize;

		// Widgets are touched only when the whole percent changes, so many small position updates
		// cost little.
		if (dialog.lastPercent != (int) (fraction * 100)) {
			dialog.progressBar.setProgress((int) (fraction * 100));// 设置进度条的值。
			dialog.sizeText.setText(new StringBuilder().append(
					DownloadProgressDialog.sizeFormat
							.format(dialog.currentSize)).append("/").append(
					DownloadProgressDialog.sizeFormat.format(dialog.totalSize))
					.append((dialog.unitSize == 1024 ? "K" : "M")).toString());
			dialog.percentText.setText(DownloadProgressDialog.percentFormat
					.format(fraction));
			dialog.lastPercent = (int) (fraction * 100);
		}

		// Once the bar reaches 100, the text shows the full value by formatting 1 as one hundred
		// percent.
		if (dialog.progressBar.getProgress() == 100) {
			dialog.percentText.setText(DownloadProgressDialog.percentFormat
					.format(1L));
		}
	}
}
