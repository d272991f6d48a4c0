/*
 * List adapter for Goods rows in entry_meal that shows the name, the market price struck through
 * with a span, and the current price. Both prices show 暂无 when missing and have 元 added otherwise.
 */
package com.evtenex.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.Goods;

import java.util.List;

/**
 * 标题、带删除线的原价、价格三个内容的列表适配器
 */

public final class PriceListAdapter extends BaseAdapter {

	/**
	 * Supplied by the caller instead of built from a Context.
	 */
	private LayoutInflater inflater = null;

	private List items = null;

	public PriceListAdapter(LayoutInflater inflater, List items) {
		super();
		this.inflater = inflater;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		PriceViewHolder viewHolder = null;
		final Goods item = (Goods) items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entry_meal, null);
			viewHolder = new PriceViewHolder(this);
			viewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
			viewHolder.subtitle = (TextView) convertView.findViewById(R.id.subTextView);
			viewHolder.price = (TextView) convertView.findViewById(R.id.priceTextView);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (PriceViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(item.name);

		String originalPrice = item.marketPrice;
		// Null, empty and the text null count as missing. Unlike in HtmlPriceAdapter, 0.00 is not
		// missing here, so it shows as 0.00元.
		if (originalPrice == null || "".equals(originalPrice) || "null".equals(originalPrice)) {
			originalPrice = "暂无";
		}
		else {
			originalPrice = (originalPrice + "元");
		}

		// The span runs from 0 to the full length; for 30元, that is characters 0 to 3.
		final SpannableString spanString = new SpannableString(originalPrice);
		final StrikethroughSpan span = new StrikethroughSpan();
		// The strikethrough covers the whole string, including the 暂无 placeholder.
		spanString.setSpan(span, 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.subtitle.setText(spanString);

		String price = item.price;
		// Same missing-value rule as the market price, but the current price is set as plain text
		// with no strikethrough.
		if (price == null || "".equals(price) || "null".equals(price)) {
			price = "暂无";
		}
		else {
			price = (price + "元");
		}
		viewHolder.price.setText(price);
		return convertView;
	}

}
