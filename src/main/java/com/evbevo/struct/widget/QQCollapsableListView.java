/*
 * An ExpandableListView that pins the title of the expanded group at the top of the list while its
 * children scroll by. On each scroll it finds the group under the top edge and records that
 * group's row height. It shows or hides a header view with the group's title. When the next
 * group's row reaches the header, a negative top margin pushes the header up so it slides away.
 */
package com.evbevo.struct.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

public class QQCollapsableListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
	private boolean headerShown = false;
	private int flatPosition;
	private int currentGroup = -1;
	private int headerHeight;
	private ViewGroup headerView;
	private TextView headerTitle;
	private ViewGroup.LayoutParams headerLayoutParams;
	private ExpandableListAdapter adapter;

	public QQCollapsableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerListeners();
	}

	public QQCollapsableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		registerListeners();
	}

	/**
	 * The view listens to itself, so a later outside setOnScrollListener call would replace it and
	 * stop header updates.
	 */
	private void registerListeners() {
		this.setOnGroupCollapseListener(this);
		this.setOnGroupExpandListener(this);
		this.setOnScrollListener(this);
	}

	private ViewGroup.MarginLayoutParams headerMarginParams;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is the flat row at the top-left corner. Where no row is there, nothing is updated.
		flatPosition = view.pointToPosition(0, 0);
		if (flatPosition != INVALID_POSITION) {
			// The group index is decoded whether the top row is a group row or one of its
			// children.
			long pos = getExpandableListPosition(flatPosition);
			int groupPosition = ExpandableListView.getPackedPositionGroup(pos);

			if (isGroupExpanded(groupPosition)) {
				currentGroup = groupPosition;
				headerShown = true;

				// The group's own row, counted from the first visible one. When it is scrolled off,
				// this returns null and headerHeight keeps its previous value.
				View groupView = getChildAt(getFlatListPosition(getPackedPositionForGroup(groupPosition))
						- getFirstVisiblePosition());
				if (groupView != null) {
					headerHeight = groupView.getHeight();
				}
			} else {
				// A collapsed group at the top hides the header, but currentGroup keeps the last
				// expanded group.
				headerShown = false;
			}

			// Nothing is laid out until a group row height is known and a header view is given.
			if (headerHeight != 0 && headerView != null) {
				headerLayoutParams.height = headerHeight;
				if (headerShown) {
					headerTitle.setText(adapter.getGroup(currentGroup)
							.toString());
					headerView.setVisibility(VISIBLE);
				} else {
					headerView.setVisibility(GONE);
				}

				// currentGroup stays -1 until an expanded group has reached the top.
				if (currentGroup != -1) {
					headerMarginParams = (ViewGroup.MarginLayoutParams) headerView
							.getLayoutParams();

					// This finds the row at the header's bottom edge. If it belongs to another
					// group, that row's top sets the push. For example, with a header of 60 and a
					// next-group top of 40, topMargin becomes -20. Otherwise firstViewY equals
					// headerHeight and the margin is 0.
					int firstPosition = pointToPosition(0, headerHeight);

					int firstViewY = headerHeight;
					if (firstPosition != INVALID_POSITION
							&& ExpandableListView
									.getPackedPositionGroup(getExpandableListPosition(firstPosition)) != currentGroup) {
						firstViewY = getChildAt(
								firstPosition
										- getFirstVisiblePosition()).getTop();
					}

					headerMarginParams.topMargin = -(headerHeight - firstViewY);
					headerView.setLayoutParams(headerMarginParams);
					headerView.invalidate();
				}

			}
		}
	}

	/**
	 * Collapse and expand do nothing here; header state is recomputed only in onScroll.
	 */
	@Override
	public void onGroupCollapse(int groupPosition) {
	}

	@Override
	public void onGroupExpand(int groupPosition) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// The adapter is kept so onScroll can read group titles. It is set only through this
		// method.
		super.setAdapter(adapter);
		this.adapter = adapter;
	}
}
