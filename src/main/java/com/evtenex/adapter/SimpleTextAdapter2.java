/*
 * List adapter that shows the second value of each StringPair in the simple_text layout, one text
 * view per row.
 */
package com.evtenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.StringPair;

import java.util.List;

/**
 * 仅有文本标题内容的列表适配器
 * 
 */
public final class SimpleTextAdapter2 extends BaseAdapter {

	/**
	 * Must be non-null, because getCount calls size with no null check.
	 */
	private List items;

	private LayoutInflater inflater;

	public SimpleTextAdapter2(Context ctx, List items) {
		super();
		this.items = items;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Because of the cast, a non-StringPair entry throws here as well as in getView.
		return (StringPair) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StringPair item = (StringPair) items.get(position);

		SimpleTextViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.simple_text, null);
			viewHolder = new SimpleTextViewHolder(this);
			viewHolder.text = (TextView) convertView.findViewById(R.id.textTextView);
			convertView.setTag(viewHolder);
		}
		else {
			// Recycled rows reuse the holder set at inflation.
			viewHolder = (SimpleTextViewHolder) convertView.getTag();
		}

		// Only second is shown, and the pair's first value is not displayed.
		viewHolder.text.setText(item.second);
		return convertView;
	}

}
