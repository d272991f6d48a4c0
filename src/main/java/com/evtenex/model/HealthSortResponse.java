package com.evtenex.model;

import java.util.Iterator;
import java.util.List;

/**
 * Both lists must be non-null and hold IdNameItem.
 */
public final class HealthSortResponse {

	@Override
	public final String toString() {
		String shop_string = null, net_string = null;
		final Iterator shopIteratop = this.shopList.iterator();
		// Each pass overwrites the string. An empty list leaves it null.
		while (shopIteratop.hasNext())
			shop_string = DrugListResponse.dumpFields((IdNameItem) shopIteratop.next());
		final Iterator netIterator = this.netList.iterator();
		while (netIterator.hasNext())
			net_string = DrugListResponse.dumpFields((IdNameItem) netIterator.next());
		return "JsonHealthSortBean [shopList=" + shop_string + ", netList="
				+ net_string + "]";
	}

	/**
	 * List(IdNameItem) 商店保健品分类.
	 */
	public List shopList;
	/**
	 * List(IdNameItem) 网络保健品分类.
	 */
	public List netList;
}
