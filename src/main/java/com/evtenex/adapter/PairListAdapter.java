/*
 * Shows two parallel lists as title/detail rows inflated from diet_intro_item. It uses the same
 * recycled-view and tag holder scheme as the drug adapter. Row i pairs titles[i] with details[i],
 * and both must hold CharSequence values.
 */
package com.evtenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenex.R;

import java.util.List;

public final class PairListAdapter extends BaseAdapter {

	public PairListAdapter(
			final LayoutInflater inflater,
			final List titles,
			final List details ) {
		this.inflater = inflater;
		this.titles = titles;
		this.details = details;
	}

	@Override
	public final int getCount() {
		// The row count comes only from details. titles must be non-null and at least as long, or
		// getView throws.
		if( this.details == null )
			return 0;
		return this.details.size();
	}

	@Override
	public final Object getItem( final int position ) {
		// Only the detail entry is returned, never its title.
		return this.details.get( position );
	}

	@Override
	public final long getItemId( final int position ) {
		return position;
	}

	@Override
	public final View getView( final int position,
			final View convertView, final ViewGroup parent ){
		PairViewHolder holder = null;
		View view = convertView;
		if( view == null ){
			holder = new PairViewHolder( this );
			view = this.inflater.inflate( R.layout.diet_intro_item, null );
			holder.titleView = (TextView)view.findViewById( R.id.pair_title_view );
			holder.detailView = (TextView)view.findViewById( R.id.pair_detail_view );
			view.setTag( holder );
		} else
			holder = (PairViewHolder)view.getTag();
		holder.titleView.setText( (CharSequence)this.titles.get(position) );
		holder.detailView.setText( (CharSequence)this.details.get(position) );		
		return view;
	}
	
	private List titles;
	private List details;
	private LayoutInflater inflater;
}
