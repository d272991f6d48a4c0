/*
 * Handles a dialog button for one list position of the drug detail screen: the click reads that
 * position's item from the activity's listView and puts it on the clipboard.
 */
package com.evtenex;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

/**
 * Copies the text of one detail row to the clipboard.
 */
final class CopyItemListener implements DialogInterface.OnClickListener {

	final DetailDrugActivity activity;

	private final int position;

	CopyItemListener(DetailDrugActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses the older text-only ClipboardManager from android.text, which takes a plain string.
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The list position counts the header, and the adapter's item is the row's detail text.
		clipboard.setText((String) activity.listView.getItemAtPosition(position));
	}

}
