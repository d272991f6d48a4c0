/*
 * Click listener that finishes its feedback activity on any click, closing that screen.
 */
package com.evtenex;

import android.view.View;

final class FeedbackCloseListener implements View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackCloseListener(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
