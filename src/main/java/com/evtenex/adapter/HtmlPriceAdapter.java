/*
 * List adapter for Goods rows in entry_goods that shows the name, the market price struck through
 * with HTML, and the note. The caller supplies the inflater.
 */
package com.evtenex.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.Goods;

import java.util.List;

/**
 * 一个标题，一个带删除线的价钱，一个注释，即三个内容的列表适配器
 * 
 */
public final class HtmlPriceAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Expected to hold Goods, because getView casts each entry to that type.
	 */
	private List items = null;

	public HtmlPriceAdapter(LayoutInflater inflater, List items) {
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

	/**
	 * Unlike PriceListAdapter, the line under the prices comes from item.note.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HtmlPriceViewHolder viewHolder = null;
		Goods item = (Goods) items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entry_goods, null);
			viewHolder = new HtmlPriceViewHolder(this);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.titleTextView);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.subTextView);
			viewHolder.note = (TextView) convertView
					.findViewById(R.id.noteTextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HtmlPriceViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(item.name);

		String price = item.marketPrice;
		// Null, empty, the text null and 0.00 all count as no price and show 暂无. Otherwise 元 is
		// appended, so 12.50 becomes 12.50元.
		if (price == null || "".equals(price) || "null".equals(price)
				|| "0.00".equals(price)) {
			price = "暂无";
		} else {
			price = (price + "元");
		}
		// Html.fromHtml turns the strike tag into strikethrough styling, so the view gets styled
		// text rather than the raw tag.
		CharSequence htmlSource = Html.fromHtml("<strike>" + price + "</strike>");
		viewHolder.price.setText(htmlSource);

		viewHolder.note.setText(item.note);
		return convertView;
	}

}
