/*
 * Share action for a disease child row that sends the row's subtitle text plus the share_confirm
 * string through ShareUtils.share, titled 分享.
 */
package com.evtenex.adapter;

import android.view.View;

import com.evbevo.struct.util.ShareUtils;
import com.evtenex.R;

final class DiseaseShareClickListener implements View.OnClickListener {

	final DiseaseExpandableAdapter owner;

	private final ItemViewHolder holder;

	DiseaseShareClickListener(final DiseaseExpandableAdapter owner,
			final ItemViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String contents = holder.subtitleView.getText().toString();
		// Text over 68 characters is cut to its first 68 and followed by an ellipsis. A
		// 100-character text shares 68 characters, then …, CRLF and share_confirm, while shorter
		// text is sent whole.
		if (contents.length() > 68) {
			contents = contents.substring(0, 68) + "…\r\n"
					+ owner.context.getResources().getString(R.string.share_confirm);
			ShareUtils.share(owner.context, "分享", contents);
		} else {
			contents = contents + "\r\n"
					+ owner.context.getResources().getString(R.string.share_confirm);
			ShareUtils.share(owner.context, "分享", contents);
		}

	}

}
