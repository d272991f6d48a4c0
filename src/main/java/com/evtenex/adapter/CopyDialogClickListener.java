/*
 * Copy handler for the one-item dialog opened by CopyLongClickListener, which puts the row's
 * content text on the clipboard.
 */
package com.evtenex.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

final class CopyDialogClickListener implements DialogInterface.OnClickListener {

	final CopyLongClickListener owner;

	private final ChildViewHolder2 holder;

	CopyDialogClickListener(final CopyLongClickListener owner,
			final ChildViewHolder2 holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) owner.owner.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The which index is ignored because the dialog has a single item. The text is read from
		// the holder at click time, so it is whatever the row shows then.
		cmb.setText(holder.content.getText().toString());

	}

}
