/*
 * Share action for a tip row of ExpandableSectionAdapter that sends the tip's trimmed text and the
 * share_confirm string through ShareUtils.share, titled 分享.
 */
package com.evtenex.adapter;

import android.view.View;

import com.evbevo.struct.util.ShareUtils;
import com.evtenex.R;
import com.evtenex.model.DietTipItem;

final class ShareClickListener implements View.OnClickListener {
	
	final ExpandableSectionAdapter owner;
	
	private final DietTipItem tip;

	ShareClickListener(final ExpandableSectionAdapter owner, final DietTipItem tip) {
		this.owner = owner;
		this.tip = tip;
	}

	@Override
	public void onClick(View v) {
		// Length is measured after trimming. A 100-character text shares its first 68 characters,
		// an ellipsis, CRLF and share_confirm, while shorter text is sent whole.
		if (tip.text.trim().length()>68) {
			String contents = tip.text.trim().substring(0, 68) + "…\r\n" + owner.context.getResources().getString(R.string.share_confirm);
			ShareUtils.share(owner.context, "分享", contents);
		}else {
			String contents = tip.text.trim() + "\r\n" + owner.context.getResources().getString(R.string.share_confirm);
			ShareUtils.share(owner.context, "分享", contents);
		}
		
	}
	
}
