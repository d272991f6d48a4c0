/*
 * Pairs a total with a raw list of IdNameItem entries. toString prints each entry on its own line.
 */
package com.evtenex.model;

import java.util.Iterator;
import java.util.List;

public final class DietTipsListResponse {

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append( "JsonDietTipsListBean [total=" + this.total +
				", list=" );
		// list must be non-null and every element an IdNameItem. A DietTipItem, for example, would
		// fail the cast.
		final Iterator iterator = this.list.iterator();
		while( iterator.hasNext() ){
			final IdNameItem item = (IdNameItem)iterator.next();
			sb.append( item.toString() );
			sb.append( "\n" );
		}
		sb.append( "]" );
		return sb.toString();
	}

	public int total;
	public List list;
}
