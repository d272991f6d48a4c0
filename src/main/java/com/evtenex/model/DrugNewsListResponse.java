/*
 * Holds a news total and a raw list of ArticleItem. toString dumps the items through
 * DrugListResponse.dumpFields.
 */
package com.evtenex.model;

import java.util.Iterator;
import java.util.List;

public final class DrugNewsListResponse {

	@Override
	public final String toString() {
		String s = null;
		// Each pass replaces s, so only the last item's fields appear. An empty list leaves s
		// null.
		for( final Iterator iterator = this.data.iterator(); iterator.hasNext(); )
			s = DrugListResponse.dumpFields( (ArticleItem)iterator.next() );
		return "JsonDrugNewsListBean [total=" + this.total + ", data=" + s + "]";
	}

	public int total;
	public List data;
}
