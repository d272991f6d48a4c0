package com.evtenex.model;

/**
 * All-string fields of a recommended drug, flags included. toString leaves out id and labels
 * drugName as name and vendor as vender.
 */
public final class RecommendDrugItem {

	@Override
	public final String toString() {
		return "RecommendDrugItem [name=" + drugName + ", vender=" + vendor
				+ ", reference_price=" + referencePrice + ", is_rx=" + isRx
				+ ", is_medicare=" + isMedicare + "]";
	}

	public String id, isRx, isMedicare, vendor, referencePrice, drugName;

}
