/*
 * Stores every rating bar change in the activity's rating field, whether the user or code made it.
 */
package com.evtenex;

import android.widget.RatingBar;

/**
 * Keeps the chosen rating in the activity, where a submitted comment reads it.
 */
final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	final CommentActivity activity;

	RatingChangeListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		activity.rating = rating;
	}

}
