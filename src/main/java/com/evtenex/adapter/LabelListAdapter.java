/*
 * List adapter that shows the title of each QuestionListItem in the entry_badge layout, binding
 * only its label view.
 */
package com.evtenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.QuestionListItem;

import java.util.List;

/**
 * 标题列表适配器
 * 
 * 
 */
public final class LabelListAdapter extends BaseAdapter {

	public LayoutInflater inflater;

	/**
	 * Must be non-null, because getCount calls size directly with no empty fallback.
	 */
	private List items;

	public LabelListAdapter(Context ctx, List items) {
		inflater = LayoutInflater.from(ctx);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LabelViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entry_badge, null);
			viewHolder = new LabelViewHolder();
			// Only the label is looked up, so the layout's badge image is left as inflated.
			viewHolder.text = (TextView) convertView.findViewById(R.id.labelTextView);
			convertView.setTag(viewHolder);
		}
		else {
			// Recycled rows reuse the cached holder.
			viewHolder = (LabelViewHolder) convertView.getTag();
		}

		// Items must be QuestionListItem objects, or the cast throws.
		final QuestionListItem item = (QuestionListItem) items.get(position);
		viewHolder.text.setText(item.title);
		return convertView;

	}

}
