/*
 * List adapter for CommentItem rows in entry_comment that shows a fixed 游客 name, the comment text
 * and a rating bar set from the score.
 */
package com.evtenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.CommentItem;

import java.util.List;

/**
 * 含评分栏的评价列表
 * 
 * 
 **/
public final class RatingListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Expected to hold CommentItem objects, because getView casts each entry to that type.
	 */
	private List items = null;

	public RatingListAdapter(LayoutInflater inflater, List items) {
		super();
		this.inflater = inflater;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RatingViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entry_comment, null);
			viewHolder = new RatingViewHolder(this);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.nameTextView);
			viewHolder.count = (TextView) convertView
					.findViewById(R.id.countTextView);
			viewHolder.rating = (RatingBar) convertView
					.findViewById(R.id.rating);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RatingViewHolder) convertView.getTag();
		}

		CommentItem item = (CommentItem) items.get(position);
		// Every row shows the same name, whatever the item holds.
		viewHolder.title.setText("游客");
		// The count view holds the comment text, not a number.
		viewHolder.count.setText(item.comment);
		// The score goes through Float.valueOf before it is set as the bar's rating.
		viewHolder.rating.setRating(Float.valueOf(item.score));
		return convertView;
	}

}
