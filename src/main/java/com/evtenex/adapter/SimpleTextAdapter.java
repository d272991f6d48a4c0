/*
 * Lists IdNameItem entries by name using a row layout chosen by the caller. Each row is inflated
 * once and then reused through its tagged TextViewHolder, and getCount gives 0 for a null list.
 */
package com.evtenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.IdNameItem;

import java.util.List;

public final class SimpleTextAdapter extends BaseAdapter {

	private List items = null;

	/**
	 * The caller supplies this row layout, and it must contain a TextView with id txt_title, which
	 * getView looks up on inflation.
	 */
	private int layoutId;

	private LayoutInflater inflater;

	public SimpleTextAdapter(Context context, final List objects, int textViewLayoutResourceId) {
		this.items = objects;
		this.layoutId = textViewLayoutResourceId;
		this.inflater = LayoutInflater.from(context);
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

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		// Every element must be an IdNameItem, since the cast happens before any view work.
		final IdNameItem item = (IdNameItem) items.get(position);

		final TextViewHolder holder;

		if (view == null) {
			view = inflater.inflate(layoutId, null);
			holder = new TextViewHolder(this);
			holder.text = (TextView) view.findViewById(R.id.txt_title);
			view.setTag(holder);
		} else {
			holder = (TextViewHolder) view.getTag();
		}

		holder.text.setText(item.name);
		return view;
	}
}
