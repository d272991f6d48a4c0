/*
 * Shows a list of Strings in which each entry is either a section header or an item, using two row
 * layouts. getItemViewType classifies each entry, and getViewTypeCount declares two types so the
 * list recycles a row only into a position of the same type. getView relies on that rule to reuse
 * the tagged SectionHolder.
 */
package com.evtenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenex.R;

import java.util.List;

public final class SectionAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;

	public SectionAdapter(LayoutInflater inflater, List items) {
		this.items = items;
		this.inflater = inflater;
	}

	@Override
	public final int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	// Latin-only entries are section headers (type 0), everything else is an item (type 1)
	@Override
	public final int getItemViewType(int position) {
		String text = (String) items.get(position);
		// matches() needs the whole string to fit the pattern, so "A" gives 0 while "A1" or
		// Chinese text gives 1.
		int ret = (text.matches("^[a-zA-Z]*")) ? 0 : 1;
		return ret;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final String text = (String) items.get(position);
		final SectionHolder holder;
		if (convertView == null) {
			holder = new SectionHolder(this);

			// The type only decides which layout to inflate; both layouts must contain textView_01
			// for the shared holder.
			switch (getItemViewType(position)) {
				case 0:
					convertView = inflater.inflate(R.layout.layout_section_row, null);
					holder.label = (TextView) convertView.findViewById(R.id.textView_01);
					break;
				case 1:
					convertView = inflater.inflate(R.layout.layout_section_item, null);
					holder.label = (TextView) convertView.findViewById(R.id.textView_01);
					break;
			}
			convertView.setTag(holder);
		} else {
			holder = (SectionHolder) convertView.getTag();
		}

		holder.label.setText(text);
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
