/*
 * Long-press handler for DiseaseExpandableAdapter child rows that shows a dialog titled 操作文本 with
 * one 复制 item. For that choice it passes this listener and the row's ItemViewHolder to
 * ClipboardCopyListener.
 */
package com.evtenex.adapter;

import android.app.AlertDialog;
import android.view.View;

final class DiseaseCopyLongClickListener implements View.OnLongClickListener {
	
	final DiseaseExpandableAdapter owner;
	
	private final ItemViewHolder holder;
	
	DiseaseCopyLongClickListener(final DiseaseExpandableAdapter owner, final ItemViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View view) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
		dialog.setTitle("操作文本");
		final String[] copies = new String[] { "复制" };
		dialog.setItems(copies, new ClipboardCopyListener(this,holder));
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
		// Returns false, so the long click is not marked as consumed.
		return false;
	}

}
