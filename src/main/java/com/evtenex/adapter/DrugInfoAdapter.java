/*
 * Lists RecommendDrugItem rows showing name, prescription tag, insurance tag, price and vendor.
 * getCount gives 0 for a null list, so no row is bound then.
 */
package com.evtenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.RecommendDrugItem;

import java.util.List;

public final class DrugInfoAdapter extends BaseAdapter {

	public DrugInfoAdapter(Context context, List objects) {
		this.items = objects;
		this.inflater = LayoutInflater.from(context);
	}
	
	private List items;
	private LayoutInflater inflater;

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
	public final View getView(int position, View convertView, ViewGroup parent) {
		final RecommendDrugItem item = (RecommendDrugItem) items.get(position);

		final DrugInfoHolder holder;
		if (convertView == null) {
			// Row views are looked up once per inflated row and kept in the holder, which rides on
			// the view's tag for later recycles.
			convertView = inflater.inflate(R.layout.layout_item_drug_info, null);
			holder = new DrugInfoHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.txt_drug_name);
			holder.prescriptionTag = (TextView) convertView.findViewById(R.id.txt_02);
			holder.insuranceTag = (TextView) convertView.findViewById(R.id.txt_03);
			holder.price = (TextView) convertView.findViewById(R.id.txt_04);
			holder.description = (TextView) convertView.findViewById(R.id.txt_05);
			convertView.setTag(holder);
		} else {
			holder = (DrugInfoHolder) convertView.getTag();
		}

		holder.title.setText(item.drugName);
		// Only the exact string "0" gives the non-prescription label; "1", any other text or null
		// gives the prescription label.
		if ("0".equals(item.isRx)) {
			holder.prescriptionTag.setText("非处方药");
		} else {
			holder.prescriptionTag.setText("处方药");
		}
		// The insurance tag follows the same rule: exactly "0" shows the not-covered label, and
		// everything else shows the covered label.
		if ("0".equals(item.isMedicare)) {
			holder.insuranceTag.setText("非医保");
		} else {
			holder.insuranceTag.setText("医保");
		}
		// This is string concatenation, so a referencePrice of 12.5 shows as "12.5元".
		holder.price.setText(item.referencePrice + "元");
		holder.description.setText(item.vendor);
		return convertView;
	}
	
}
