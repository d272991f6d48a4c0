/*
 * Backs an expandable list of collected entries. Each group name is a key into a map whose value
 * is a list of model objects, and the group order comes from the map's key set at construction.
 * getChildItem turns any child into a CollectChildItem, which getChildView uses for the label and
 * the per-row CollectRemoveClickListener uses for deletion. An empty adapter posts message 0 to
 * the supplied handler whenever its group count is read.
 */
package com.evtenex.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.ArticleDetail;
import com.evtenex.model.CollectItem;
import com.evtenex.model.DrugContentResponse;
import com.evtenex.model.DrugInfoBundle;
import com.evtenex.model.Goods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExpandableCollectAdapter extends BaseExpandableListAdapter {

	/**
	 * Maps each group name to the List of that group's model objects. CollectRemoveClickListener
	 * shares it and removes entries in place.
	 */
	Map children;
	/**
	 * Group names in display order, copied from the map keys; its indices are the group positions
	 * the list view passes in.
	 */
	List groups;
	LayoutInflater inflater;
	private boolean editMode = false;
	private Handler handler;

	public ExpandableCollectAdapter(LayoutInflater inflater, Map map, Handler handler) {
		this.inflater = inflater;
		this.handler = handler;

		// A null or empty map leaves groups and children null, so getGroupCount then reports 0 and
		// posts message 0.
		if (map != null) {
			if (map.size() != 0) {
			this.groups = new ArrayList(map.keySet());
			this.children = map;
			}
		}
	}

	// Maps a child of any group to its collect id, display name and collect type.
	final CollectChildItem getChildItem(int groupPosition, int childPosition) {
		CollectChildItem item = new CollectChildItem(this);
		item.group = (String) groups.get(groupPosition);
		// The group name picks the element type and the type code: 3, 4, 5 and 1 for the first
		// four names here, and 2 for the last. A name matching none leaves name and id null and
		// type 0.
		if ("饮食宜忌".equals(item.group)) {
			final DrugInfoBundle note = (DrugInfoBundle) ((List) children
					.get(item.group)).get(childPosition);
			item.name = note.name;
			// In this group the id is the note's id and the displayed name is the disease name of
			// the note.
			item.id = note.id;
			item.type = 3;
		} else if ("实用偏方".equals(item.group)) {
			final ArticleDetail articleDetail = (ArticleDetail) ((List) children
					.get(item.group)).get(childPosition);
			item.name = articleDetail.title;
			item.id = articleDetail.id;
			item.type = 4;
		} else if ("相关问题".equals(item.group)) {
			final CollectItem collectItem = (CollectItem) ((List) children
					.get(item.group)).get(childPosition);
			item.name = collectItem.title;
			item.id = collectItem.id;
			item.type = 5;
		} else if ("药品".equals(item.group)) {
			final DrugContentResponse bean = (DrugContentResponse) ((List) children
					.get(item.group)).get(childPosition);
			item.name = bean.tradeName;
			item.id = bean.id;
			item.type = 1;
		} else if ("保健品".equals(item.group)) {
			// This group may hold Goods or DrugContentResponse objects. Both get type 2, with
			// goodsId turned into text, and any other class leaves the item blank.
			final Object obj = ((List) children.get(item.group)).get(childPosition);
			if (obj instanceof Goods) {
				Goods goods = (Goods) obj;
				item.name = goods.name;
				item.id = String.valueOf(goods.goodsId);
				item.type = 2;
			} else if (obj instanceof DrugContentResponse) {
				DrugContentResponse bean = (DrugContentResponse) obj;
				item.name = bean.tradeName;
				item.id = bean.id;
				item.type = 2;
			}
		}
		return item;
	}

	/**
	 * This only stores the flag and returns it; rows show or hide their delete buttons the next
	 * time getChildView binds them.
	 */
	public final boolean setEditMode(boolean editMode) {
		this.editMode = editMode;
		return this.editMode;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		String group = (String) groups.get(groupPosition);
		return ((List) children.get(group)).get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder(this);
			convertView = inflater.inflate(R.layout.layout_collect_child_item,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.txt_1);
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		final CollectChildItem item = getChildItem(groupPosition, childPosition);

		holder.name.setText(item.name);

		// The last child of a group gets the bottom-edge background, and the rest get the middle
		// one.
		if (childPosition == ((List) children.get(groups.get(groupPosition)))
				.size() - 1) {
			convertView.setBackgroundResource(R.drawable.gray_down_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.gray_middle_bg);
		}

		if (!editMode) {
			holder.deleteButton.setVisibility(View.GONE);
		} else {
			holder.deleteButton.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on every bind, so after a removal and refresh each button
		// carries its row's current positions.
		holder.deleteButton
				.setOnClickListener(new CollectRemoveClickListener(this, groupPosition, childPosition));
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		String group = (String) groups.get(groupPosition);
		int count;
		// A null group name, or a group without a list, counts as 0 children.
		if (group == null) {
			count = 0;
		} else {
			List list = (List) children.get(group);
			count = (list == null) ? 0 : list.size();
		}
		return count;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		// The message is posted on every call while there are no groups, not just once.
		if (groups == null || groups.size() == 0) {
			handler.sendEmptyMessage(0);
		}
		return (groups != null) ? groups.size() : 0;
	}

	@Override
	public final long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		final BadgeViewHolder holder;
		if (convertView == null) {
			holder = new BadgeViewHolder();
			convertView = inflater.inflate(R.layout.layout_group_badge, null);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.icon = (ImageView) convertView.findViewById(R.id.badge);
			convertView.setTag(holder);
		} else {
			holder = (BadgeViewHolder) convertView.getTag();
		}
		// The background and arrow follow the expanded state on each bind, so a recycled header
		// never keeps the other state.
		if (isExpanded) {
			convertView
					.setBackgroundResource(R.drawable.collect_gray_up_bg_selector);
			holder.icon.setImageResource(R.drawable.indicator_arrow_up);
		} else {
			convertView
					.setBackgroundResource(R.drawable.collect_gray_down_bg_selector);
			holder.icon.setImageResource(R.drawable.indicator_arrow_down);
		}
		holder.label.setText((CharSequence) groups.get(groupPosition));
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {

		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
