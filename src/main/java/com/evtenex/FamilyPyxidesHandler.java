/*
 * Handles messages for the activity: what 0 hides the list view and shows the empty view in its
 * place, and other what values change nothing after the base handling.
 */
package com.evtenex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class FamilyPyxidesHandler extends Handler {
	final FamilyPyxidesActivity activity;

	FamilyPyxidesHandler(FamilyPyxidesActivity familyPyxidesActivity) {
		super();
		this.activity = familyPyxidesActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
