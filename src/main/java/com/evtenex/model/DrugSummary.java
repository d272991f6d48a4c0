/*
 * String fields of one drug row. DrugListAdapter parses price when it formats the row.
 */
package com.evtenex.model;

public final class DrugSummary {

	public String id, name, price, indication, maker;
}
