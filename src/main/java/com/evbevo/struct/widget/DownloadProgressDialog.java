/*
 * An AlertDialog that shows download progress. setTotalSize picks a KB or MB unit and scales the
 * total, and setCurrentSize scales each position the same way and posts an empty message.
 * ProgressHandler then reads these shared fields and redraws the bar and texts on the thread that
 * ran onCreate. The handler is created in onCreate, so positions can only be posted after the
 * dialog has been created.
 */
package com.evbevo.struct.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 显示带进度条的对话框。
 */
public final class DownloadProgressDialog extends AlertDialog {
	ProgressBar progressBar;
	TextView sizeText;
	TextView percentText;
	int unitSize = 1024;
	double totalSize;
	double currentSize;
	static final NumberFormat percentFormat = NumberFormat.getPercentInstance();
	static final DecimalFormat sizeFormat = new DecimalFormat("###.##");
	int lastPercent = 0;// 上次更新时的百分比。
	private Handler handler;

	public DownloadProgressDialog(Context context) {
		super(context);
	}

	private void postUpdate() {
		handler.sendEmptyMessage(0);
	}

	/**
	 * Totals over 1,048,576 bytes use MB, and smaller ones use KB. For example, 5,242,880 bytes
	 * gives unitSize 1,048,576 and totalSize 5.0. Call this before setCurrentSize, which divides
	 * by the unit chosen here.
	 */
	public final void setTotalSize(double totalSize) {
		if (totalSize > (1024 * 1024)) {
			unitSize = 1024 * 1024;
		} else {
			unitSize = 1024;
		}
		this.totalSize = totalSize / unitSize;
	}

	public final void setCurrentSize(double position) {
		this.currentSize = position / unitSize;
		postUpdate();
	}

	final protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		handler = new ProgressHandler(this);// 创建handler对象。

		View view = inflater.inflate(R.layout.download_progress_layout, null);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_progressbar);
		sizeText = (TextView) view.findViewById(R.id.tv_size);
		percentText = (TextView) view.findViewById(R.id.tv_percent);
		this.setView(view);
		this.postUpdate();// 初始化。
		super.onCreate(savedInstanceState);
	}


}
