/*
 * Row data built by getChildItem and used both for display and for deletion.
 */
package com.evtenex.adapter;

final class CollectChildItem {

	final ExpandableCollectAdapter adapter;
	String id;
	String name;
	int type;
	String group;

	CollectChildItem(ExpandableCollectAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
