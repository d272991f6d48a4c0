/*
 * Lists article items as rows showing the content text and a yyyy-MM-dd date, reusing each
 * inflated row through its tagged DateItemHolder.
 */
package com.evtenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evbevo.struct.util.DateFormatter;
import com.evtenex.R;
import com.evtenex.model.ArticleItem;

import java.util.List;

public final class DateItemAdapter extends BaseAdapter {
    private List items;
	private LayoutInflater inflater;

	/**
	 * getCount calls size() directly, so the list passed here must not be null.
	 */
	public DateItemAdapter(Context context, final List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final DateItemHolder holder;
		if (convertView == null) {
			// With a null parent the XML root's layout_ attributes are ignored and the list
			// supplies default ones.
			convertView = inflater.inflate(R.layout.layout_date_item, null);
			holder = new DateItemHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.date = (TextView) convertView.findViewById(R.id.txt_date);
			convertView.setTag(holder);
		} else {
			holder = (DateItemHolder) convertView.getTag();
		}
		// Both fields are set on every bind. The date multiplies the seconds value by 1000L, a
		// long, so 1,500,000,000 s gives 1,500,000,000,000 ms without int overflow.
		holder.name.setText(((ArticleItem) items.get(position)).content);
		// datetime is in seconds
        final String date = DateFormatter.formatDate(((ArticleItem) items.get(position)).datetime * 1000L, "yyyy-MM-dd");
		holder.date.setText(date);
		return convertView;
	}
}
