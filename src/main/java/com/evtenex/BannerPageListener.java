/*
 * Looks up the tapped banner's record in the activity's bannerMap by page index and, when that
 * record has a non-empty link, opens it with a view intent.
 */
package com.evtenex;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evbevo.struct.widget.OnPageSelectedListener;
import com.evtenex.model.DrugRecord;

/**
 * A tap on a home banner opens its link, when the server gave it one.
 */
final class BannerPageListener implements OnPageSelectedListener {

	final TabHomeActivity activity;

	BannerPageListener(TabHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		// The bundled banners have no record, and so no link.
		DrugRecord banner = (DrugRecord) activity.bannerMap.get(index);
		// A missing record or an empty link does nothing, so a tap on such a page opens nothing.
		if (banner != null && !TextUtils.isEmpty(banner.getLink())) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLink())));
		}
	}

}
