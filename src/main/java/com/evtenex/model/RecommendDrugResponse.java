/*
 * Holds a total and a raw list of RecommendDrugItem. toString prints each item on its own line
 * after the total.
 */
package com.evtenex.model;

import java.util.Iterator;
import java.util.List;

public final class RecommendDrugResponse {

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("JsonRecommendDrugBean [total=" + this.total + ", list=");
		// list must be non-null with only RecommendDrugItem elements, or the cast throws.
		final Iterator iterator = this.list.iterator();
		while (iterator.hasNext()) {
			final RecommendDrugItem item = (RecommendDrugItem) iterator.next();
			sb.append(item.toString());
			sb.append("\n");
		}
		sb.append("]");
		return sb.toString();
	}

	public int total;
	public List list;
}
