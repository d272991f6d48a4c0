/*
 * Expandable list adapter for one ArticleDetail, with a single group whose children are the
 * article's tips bound as DietTipItem rows. The group header uses the fold layout with an arrow
 * that shows its state. Each child row shows a name and trimmed text, and gets a share listener
 * bound to its tip and a copy listener bound to its holder.
 */
package com.evtenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenex.R;
import com.evtenex.model.ArticleDetail;
import com.evtenex.model.DietTipItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可展开收缩的列表适配器
 * 
 * 
 */
public final class ExpandableSectionAdapter extends BaseExpandableListAdapter {

	/**
	 * Read by ShareClickListener and CopyLongClickListener, and by CopyDialogClickListener through
	 * its owner.
	 */
	Context context;

	/**
	 * Maps the group title to its tip list; with one group, the HashMap's order does not matter.
	 */
	private Map sections = new HashMap();

	private LayoutInflater inflater;

	/**
	 * Stays null when the constructor gets a null article, which makes getGroupCount zero.
	 */
	private List groups;

	public ExpandableSectionAdapter(Context ctx, ArticleDetail item) {
		this.inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		if (item != null) {
			// Exactly one group, named by the article title. Its children are item.tips, each
			// read as a DietTipItem when bound.
			groups = Arrays.asList(new String[] { item.title });
			sections.put(item.title, item.tips);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String group = (String) groups.get(groupPosition);
		// Looks up the tip list by the title at groupPosition, and that position can only be 0
		// here.
		return ((List) sections.get(group)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		ChildViewHolder2 viewHolder = null;

		if (convertView == null) {
			viewHolder = new ChildViewHolder2();
			convertView = inflater.inflate(R.layout.entry_expandable2, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.itemTitleTextView);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.shareImageView);
			viewHolder.content = (TextView) convertView.findViewById(R.id.contentTextView);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ChildViewHolder2) convertView.getTag();
		}

		String group = (String) groups.get(groupPosition);
		// Children must be DietTipItem objects with non-null text, because the entry is cast and
		// its text is trimmed.
		DietTipItem item = (DietTipItem) ((List) sections.get(group)).get(childPosition);
		viewHolder.title.setText(item.name);

		viewHolder.content.setText(item.text.trim());
		// The listener keeps the tip itself, so sharing uses the tip's text rather than the
		// view's.
		viewHolder.icon.setOnClickListener(new ShareClickListener(this,item));

		// Only the group's last child gets item_bottom; with four tips, position 3 does.
		int size = ((List) sections.get(groups.get(groupPosition))).size();

		if (childPosition == size - 1) {
			convertView.setBackgroundResource(R.drawable.item_bottom);
		}
		else {
			convertView.setBackgroundResource(R.drawable.item);
		}

		// The copy listener keeps the holder and reads its content view when the copy item is
		// chosen.
		convertView.setOnLongClickListener(new CopyLongClickListener(this, viewHolder));

		return convertView;
	}

	

	@Override
	public int getChildrenCount(int groupPosition) {
		String group = (String) groups.get(groupPosition);
		List children = (List) sections.get(group);
		// A null tip list counts as zero children.
		return (children == null) ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		BadgeViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new BadgeViewHolder();
			convertView = inflater.inflate(R.layout.entry_fold, null);
			viewHolder.label = (TextView) convertView.findViewById(R.id.foldTextView);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.foldImageView);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (BadgeViewHolder) convertView.getTag();
		}

		// Expanded headers show the focus background and the down arrow, and collapsed ones show
		// the plain background and the right arrow.
		if (isExpanded) {
			convertView.setBackgroundResource(R.drawable.entry_fold_focus_bg);
			viewHolder.icon.setImageResource(R.drawable.arrow_down);
		}
		else {
			convertView.setBackgroundResource(R.drawable.entry_fold_bg);
			viewHolder.icon.setImageResource(R.drawable.arrow_right);
		}

		viewHolder.label.setText((CharSequence) groups.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
