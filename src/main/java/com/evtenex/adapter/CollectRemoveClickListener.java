/*
 * Delete-button handler for one collect child, bound by getChildView to that row's group and child
 * positions. It deletes the matching database rows first, and it changes the adapter's lists only
 * when at least one row was deleted.
 */
package com.evtenex.adapter;

import android.util.Log;
import android.view.View;

import com.evtenex.db.dao.CollectDao;

import java.util.List;

final class CollectRemoveClickListener implements View.OnClickListener {

	final ExpandableCollectAdapter adapter;
	private final int groupIndex;
	private final int childIndex;

	CollectRemoveClickListener(ExpandableCollectAdapter adapter, int groupIndex, int childIndex) {
		super();
		this.adapter = adapter;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

	// Deletes the collected item and removes it (and its group when empty) from the list.
	@Override
	public final void onClick(View view) {
		final CollectDao dao = new CollectDao(adapter.inflater.getContext());
		final CollectChildItem item = adapter.getChildItem(groupIndex, childIndex);
		// Column names and values pair up by position: collect_id goes with item.id and type goes
		// with the type code.
		final int deletedRows = dao.delete(new String[] { "collect_id", "type" },
				new String[] { item.id, String.valueOf(item.type) });
		Log.e("收藏===============>>> result", "");
		if (deletedRows > 0) {
			if (adapter.children.get(item.group) != null) {
				((List) adapter.children.get(item.group)).remove(childIndex);
				if (((List) adapter.children.get(item.group)).size() == 0)
					adapter.groups.remove(groupIndex);
				adapter.notifyDataSetChanged();
				adapter.notifyDataSetInvalidated();
			}
		}
	}

}
