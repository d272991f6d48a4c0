/*
 * List adapter that shows the name of each IdNameItem in an entry_badge row, with a badge image
 * picked by badgeFlag and the row position. A view is inflated only when none is recycled, and its
 * label and badge views are cached in a BadgeViewHolder tag.
 */
package com.evtenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.IdNameItem;

import java.util.List;

/**
 * 带箭头的列表控件
 * 
 * 
 */
public final class BadgeListAdapter extends BaseAdapter {

	/**
	 * Null skips every badge change, true shows tcggyb on positions 0 to 4, and false shows arrow
	 * on positions 0 to 3. Rows past those limits have the badge set to GONE.
	 */
	private Boolean badgeFlag;

	public LayoutInflater inflater;

	/**
	 * Expected to hold IdNameItem objects, because getView casts each entry to that type.
	 */
	public List items;

	public BadgeListAdapter(Context ctx, List items, Boolean badgeFlag) {
		inflater = LayoutInflater.from(ctx);
		this.items = items;
		this.badgeFlag = badgeFlag;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		BadgeViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entry_badge, null);
			viewHolder = new BadgeViewHolder();
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.labelTextView);
			viewHolder.badge = (ImageView) convertView
					.findViewById(R.id.statusImageView);
			convertView.setTag(viewHolder);
		} else {
			// Reused rows already carry the holder set at inflation, so the views are not looked
			// up again.
			viewHolder = (BadgeViewHolder) convertView.getTag();
		}

		if (badgeFlag != null) {
			if (badgeFlag) {
				if (position < 5) {
					viewHolder.badge.setVisibility(View.VISIBLE);
					viewHolder.badge.setImageResource(R.drawable.tcggyb);
				} else {
					viewHolder.badge.setVisibility(View.GONE);
				}
			} else {
				if (position < 4) {
					viewHolder.badge.setVisibility(View.VISIBLE);
					viewHolder.badge.setImageResource(R.drawable.arrow);
				} else {
					viewHolder.badge.setVisibility(View.GONE);
				}
			}
		}

		final IdNameItem item = (IdNameItem) items.get(position);
		viewHolder.label.setText(item.name);
		return convertView;

	}

}
