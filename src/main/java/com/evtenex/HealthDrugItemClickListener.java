/*
 * Click listener for one goods row that opens DetailMallHealthActivity. The goods is put as a
 * Serializable under key "obj" inside a Bundle, and that Bundle goes in as extra "obj", so the
 * receiver must unwrap both levels.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtenex.model.Goods;

final class HealthDrugItemClickListener implements View.OnClickListener {
	
	final HealthDrugListActivity activity;
	private final Goods item;
	
	HealthDrugItemClickListener(HealthDrugListActivity activity, Goods item) {
		super();
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, DetailMallHealthActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("obj", item);
		intent.putExtra("obj", bundle);
		activity.startActivity(intent);
	}
	
}
