/*
 * Shows a list of HashMap entries as icon rows, each giving a label under "text" and a drawable
 * resource id under "img_01". Rows are inflated once and reused through their tagged
 * IconItemHolder, and the position alone chooses the background and divider.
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

import java.util.HashMap;
import java.util.List;

public final class IconListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	public IconListAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final IconItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_icon_item, null);
			holder = new IconItemHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_01);
			holder.label = (TextView) convertView.findViewById(R.id.txt_01);
			holder.divider = convertView.findViewById(R.id.divider_01);
			convertView.setTag(holder);
		} else {
			holder = (IconItemHolder) convertView.getTag();
		}

		// String.valueOf turns a missing "text" entry into "null". The "img_01" value is unboxed,
		// so it must be a non-null Integer.
		holder.label.setText(String.valueOf(((HashMap) items.get(position)).get("text")));
		holder.icon.setImageResource(((Integer) ((HashMap) items.get(position)).get("img_01")));
		// First and last rows get rounded backgrounds; the last one has no divider
		switch (position) {
			default: {
				holder.divider.setVisibility(View.VISIBLE);
				convertView.setBackgroundResource(R.drawable.gray_middle_bg_selector);
				break;
			}
			case 0: {
				convertView.setBackgroundResource(R.drawable.gray_up_bg_selector);
				holder.divider.setVisibility(View.VISIBLE);
				break;
			}
			case 5: {
				holder.divider.setVisibility(View.GONE);
				convertView.setBackgroundResource(R.drawable.gray_down_bg_selector);
				break;
			}
		}

		return convertView;
	}

}
