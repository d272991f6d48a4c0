/*
 * Holds two raw lists of IdNameItem. toString dumps them through DrugListResponse.dumpFields.
 */
package com.evtenex.model;

import java.util.Iterator;
import java.util.List;

public final class HealthSortResponse {

	@Override
	public final String toString() {
		String shopString = null, netString = null;
		final Iterator shopIterator = this.shopList.iterator();
		// Each pass overwrites shopString, so only the last shop entry is printed. An empty list
		// prints null.
		while (shopIterator.hasNext())
			shopString = DrugListResponse.dumpFields((IdNameItem) shopIterator.next());
		// netList gets the same last-entry-only treatment. Both lists must be non-null, or
		// toString throws.
		final Iterator netIterator = this.netList.iterator();
		while (netIterator.hasNext())
			netString = DrugListResponse.dumpFields((IdNameItem) netIterator.next());
		return "JsonHealthSortBean [shopList=" + shopString + ", netList="
				+ netString + "]";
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
