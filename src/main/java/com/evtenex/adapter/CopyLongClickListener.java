/*
 * Long-press handler for ExpandableSectionAdapter child rows that opens a dialog with a single 复制
 * item. CopyDialogClickListener handles that choice, using the same holder.
 */
package com.evtenex.adapter;

import android.app.AlertDialog;
import android.view.View;

final class CopyLongClickListener implements View.OnLongClickListener {

	/**
	 * Also read by CopyDialogClickListener, through owner.owner, to reach the adapter's context.
	 */
	final ExpandableSectionAdapter owner;

	private final ChildViewHolder2 holder;

	CopyLongClickListener(final ExpandableSectionAdapter owner, final ChildViewHolder2 holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(final View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
		dialog.setTitle("操作文本");
		final String[] copies = new String[] { "复制" };
		dialog.setItems(copies, new CopyDialogClickListener(this, holder));
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
		// Returns false, so the long click is reported as not consumed.
		return false;
	}

}
