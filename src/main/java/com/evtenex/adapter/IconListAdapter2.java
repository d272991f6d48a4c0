/*
 * List adapter for KeyValueItem rows in entry_label, each with an icon, a fixed badge and a label.
 * Views are inflated once per recycled row and kept in an IconViewHolder tag.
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
import com.evtenex.model.KeyValueItem;

import java.util.List;

/**
 * 图标列表适配器
 * 
 */
public final class IconListAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Stays null if the caller passes null.
	 */
	private List items = null;

	public IconListAdapter2(Context context, List items) {
		super();
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty, and getItem then returns null instead of throwing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Icon comes from item.iconId used as a drawable resource id, label from item.label. Every row
	 * gets the same badge drawable.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder viewHolder = null;
		// Items must be KeyValueItem objects, and the cast runs before the view is set up.
		final KeyValueItem item = (KeyValueItem) items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entry_label, null);
			viewHolder = new IconViewHolder(this);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.iconImageView);
			viewHolder.badge = (ImageView) convertView
					.findViewById(R.id.entryStatusImageView);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.entryLabelTextView);
			convertView.setTag(viewHolder);
		} else {
			// Reused rows already have their holder, so only the data is bound again below.
			viewHolder = (IconViewHolder) convertView.getTag();
		}

		viewHolder.icon.setImageResource(item.iconId);
		viewHolder.badge.setImageResource(R.drawable.ldjt_02_07);
		viewHolder.label.setText(item.label);

		return convertView;
	}

}
