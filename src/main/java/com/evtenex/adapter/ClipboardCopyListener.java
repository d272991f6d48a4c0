/*
 * Copies a row's subtitle text to the system clipboard when a choice in a dialog is clicked. It
 * reaches a Context through its owner's owner and reads the text from the ItemViewHolder it was
 * built with.
 */
package com.evtenex.adapter;

import android.content.Context;
import android.content.DialogInterface;

final class ClipboardCopyListener implements DialogInterface.OnClickListener {

	final DiseaseCopyLongClickListener owner;
	private final ItemViewHolder holder;
	
	ClipboardCopyListener( DiseaseCopyLongClickListener owner, ItemViewHolder holder ){
		this.owner = owner;
		this.holder = holder;
	}
	
	/**
	 * The which index is never read, so every choice in the dialog copies the same text.
	 */
	@Override
    public final void onClick(
    		final DialogInterface dialog,
    		final int which ) {
        // The 'which' argument contains the index position
        // of the selected item
		final android.text.ClipboardManager clip = 
			(android.text.ClipboardManager)owner.owner.context.getSystemService(
					Context.CLIPBOARD_SERVICE );
		// The text is read when the click happens, not at construction, so it is whatever the
		// holder's subtitle view shows at that moment.
		final String detail = holder.subtitleView.getText().toString();
		clip.setText( detail );
    }
    
}
