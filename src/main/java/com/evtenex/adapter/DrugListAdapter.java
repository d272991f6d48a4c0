/*
 * Feeds a list view with DrugSummary rows. getView inflates drug_item only when no recycled view
 * is passed, caches its four TextViews in a DrugViewHolder kept as the view's tag, then fills
 * name, formatted price, indication and maker. The drugs list is used directly, never copied.
 */
package com.evtenex.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.DrugSummary;

import java.util.List;

public final class DrugListAdapter extends BaseAdapter {

	public DrugListAdapter(
			final LayoutInflater inflater,
			final List drugs ){
		this.inflater = inflater;
		this.drugs = drugs;
	}
	
	@Override
	public final int getCount(){
		// A null list yields zero rows, so the adapter can be built before data arrives.
		if( this.drugs == null )
			return 0;
		return this.drugs.size();
	}

	@Override
	public final Object getItem( final int position ) {
		return this.drugs.get( position );
	}

	@Override
	public final long getItemId( final int position ) {
		// Ids are row positions, not drug ids.
		return position;
	}

	@Override
	public final View getView( final int position,
			final View convertView, final ViewGroup parent ){
		DrugViewHolder holder = null;
		View view = convertView;
		if( view == null ){
			holder = new DrugViewHolder( this );
			view = this.inflater.inflate( R.layout.drug_item, null );
			holder.nameView = (TextView)view.findViewById( R.id.drug_name_view );
			holder.priceView = (TextView)view.findViewById( R.id.price_view );
			holder.indicationView = (TextView)view.findViewById( R.id.indication_view );
			holder.makerView = (TextView)view.findViewById( R.id.manufacturer_view );
			// The tag lets a recycled convertView hand back its holder without new lookups.
			view.setTag( holder );
		} else
			holder = (DrugViewHolder)view.getTag();
		// Every list element must be a DrugSummary or this cast throws.
		final DrugSummary drug = (DrugSummary)this.drugs.get(position);
		holder.nameView.setText( drug.name );
		String price = drug.price;
		try{
			// Commas are stripped only for the zero test: "1,200.50" parses to 1200.5, so it shows
			// as the currency sign plus "1,200.50". "0.00" parses to zero and gets the
			// placeholder.
			if( price == null || "".equals(price) || 
				Double.valueOf(price.replace(",", "")).doubleValue() == 0 )
				price = "暂无";
			else
				price = "\uffe5" + price;
		}catch( final Exception e ){
			// Unparseable text such as "abc" also falls back to the placeholder instead of failing
			// the row.
			price = "暂无";
			e.printStackTrace();
		}
		holder.priceView.setText( Html.fromHtml(
			"参考价格 : <font color='#ff6600'>" + price + "</font>") );
		holder.indicationView.setText( "主治 : " + drug.indication );
		String makerName = drug.maker;
		// A null or empty maker shows the fixed fallback text.
		if( makerName == null || "".equals(makerName) )
			makerName = "未知";
		holder.makerView.setText( "药企 : " + makerName );
		return view;
	}
	
	private List drugs;
	private LayoutInflater inflater;
	
}
