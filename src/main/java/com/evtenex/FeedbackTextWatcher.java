/*
 * Keeps the activity's count label showing the trimmed text length over 500 after each edit; the
 * other two callbacks do nothing.
 */
package com.evtenex;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

final class FeedbackTextWatcher implements TextWatcher {

	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		int len = editable.toString().trim().length();
		final String str = len + "/500";
		final SpannableString txt = new SpannableString(str);
		// The end index str.length() - 4 drops the four characters of "/500", so for "  hi " the
		// text is "2/500" and only "2" is colored.
		txt.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)), 0, str.length() - 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.countText.setText(txt);
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence,
			int i, int j, int k) {

	}

	@Override
	public final void onTextChanged(CharSequence charsequence,
			int i, int j, int k) {

	}

}
