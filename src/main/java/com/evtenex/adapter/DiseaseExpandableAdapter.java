/*
 * Expandable list adapter for one DrugInfoBundle, whose constructor builds up to five named groups
 * that the getters read back by name. The 疾病简介 group holds label strings, which getChildView turns
 * into texts from the DietIntroduction, and every other group holds DietTipItem objects. Each
 * bound child row gets new share and copy listeners that hold this adapter and the row's
 * ItemViewHolder.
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
import com.evtenex.model.DietIntroduction;
import com.evtenex.model.DietTipItem;
import com.evtenex.model.DrugInfoBundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 可展开或收缩的药膳疾病数据适配器
 * 
 * 
 */
public final class DiseaseExpandableAdapter extends BaseExpandableListAdapter implements View.OnLongClickListener{
	/**
	 * groupNames is copied from keySet, so groups come in the order of the puts below.
	 */
	private Map sections = new LinkedHashMap();
    private LayoutInflater inflater;
    /**
     * groupNames fixes the order that positions refer to. definitions is the same list stored
     * under 疾病简介, so both branches of getChild read one list.
     */
    private List groupNames,definitions;
    private String title;
    /**
     * Kept for getChildView, which reads the texts whose labels were put in definitions.
     */
    private DietIntroduction description;
    /**
     * Package-private so DiseaseShareClickListener and DiseaseCopyLongClickListener can reach it
     * through their owner field.
     */
    Context context;
    
    public DiseaseExpandableAdapter(final Context ctx, DrugInfoBundle item){
    	// With a null bundle nothing is set, groupNames stays null, and getGroupCount reports zero
    	// groups.
    	if(item != null){
    		context = ctx;
    		this.title = item.name;
    		inflater = LayoutInflater.from(ctx);
    		description = item.introduction;
    		List shouldEat = item.shouldEat;
    		List cannotEat = item.cannotEat;
    		List dietTherapy = item.dietTherapy;
    		List healthCare = item.healthCare;
    		// The 疾病简介 group is added whenever an introduction exists, even if none of its labels
    		// qualify, and it then has zero children.
    		if(description != null){
    			definitions = new ArrayList();
    			String definition = description.definition;
    			String symptom = description.symptom;
    			String customTitle = description.customTitle; 
    			String customContent = description.customContent; 
    			// A label is added only for non-null, non-empty text, and the custom entry needs
    			// both title and content. For example, a definition and a symptom with blank
    			// custom fields give two children, 定义 and 主要症状.
    			if(definition != null && !"".equals(definition)){
    				definitions.add("定义");
    			}
    			if(symptom != null && !"".equals(symptom)){
    				definitions.add("主要症状");
    			}
    			if(customTitle != null && !"".equals(customTitle) && customContent != null && !"".equals(customContent)){
    				definitions.add("自定义");
    			}
    			sections.put("疾病简介", definitions);
    		}
    		// Null or empty tip lists are left out, so no empty group appears for them.
    		if(shouldEat != null && shouldEat.size() >0){
    			sections.put("宜吃什么", shouldEat);
    		}
    		if(cannotEat != null && cannotEat.size() >0){
    			sections.put("忌吃什么", cannotEat);
    		}
    		if(dietTherapy != null && dietTherapy.size() >0){
    			sections.put("药膳食疗", dietTherapy);
    		}
    		if(healthCare != null && healthCare.size() >0){
    			sections.put("生活保健", healthCare);
    		}
    		groupNames = new ArrayList(sections.keySet());
     	}
    	
    }
	/**
	 * Returns a label string for the 疾病简介 group and a DietTipItem for any other group.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		String group = (String)groupNames.get(groupPosition);
		if("疾病简介".equals(group)){
			 return definitions.get(childPosition);
		 }
		return ((List)sections.get(group)).get(childPosition);    
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPos, int childPos, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;
	      if (convertView == null) {
	    	  viewHolder = new ItemViewHolder();
	         convertView = inflater.inflate(R.layout.entry_expandable2, null);
	         viewHolder.titleView = (TextView) convertView.findViewById(R.id.itemTitleTextView);
	         viewHolder.iconView = (ImageView) convertView.findViewById(R.id.shareImageView);
	         viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.contentTextView);
	         convertView.setTag(viewHolder);
	      } else {
	    	  viewHolder = (ItemViewHolder) convertView.getTag();
	      }
	      String group = (String) groupNames.get(groupPos);
	      if("疾病简介".equals(group)){
	    	  if(definitions != null){
	    		  // The label picks which introduction field fills the row, and the three checks
	    		  // match at most one because the labels differ.
	    		  String label = (String) definitions.get(childPos);
	    		  if("定义".equals(label)){
	    			  viewHolder.titleView.setText("定义");
	    			  viewHolder.subtitleView.setText( description.definition.trim());
	    		  }
	    		  if("主要症状".equals(label)){
	    			  viewHolder.titleView.setText("主要症状");
	    			  viewHolder.subtitleView.setText(description.symptom.trim());
	    		  }
	    		  if("自定义".equals(label)){
	    			  viewHolder.titleView.setText(description.customTitle);
	    			  viewHolder.subtitleView.setText(description.customContent.trim());
	    		  }
	    	}
	      }else{
	    	  // Non-introduction groups hold DietTipItem objects, shown as the name and the
	    	  // trimmed text.
	    	  DietTipItem tip = (DietTipItem) ((List)sections.get(groupNames.get(groupPos))).get(childPos);
	    	  viewHolder.titleView.setText(tip.name);
	    	  viewHolder.subtitleView.setText(tip.text.trim());
	      }
	      // The share listener reads the subtitle view when clicked, so it shares the text the row
	      // shows at that moment.
	      viewHolder.iconView.setOnClickListener(new DiseaseShareClickListener(this,viewHolder));
		int size =  ((List)sections.get(groupNames.get(groupPos))).size();
		// Only the group's last child gets item_bottom and the rest get item; with three children,
		// position 2 is the last.
		if (childPos == size - 1) {
			convertView.setBackgroundResource(R.drawable.item_bottom);
		}else {
			convertView.setBackgroundResource(R.drawable.item);
		}
	      convertView.setOnLongClickListener(new DiseaseCopyLongClickListener(this,viewHolder));
	      return convertView; 
	}

	/**
	 * Counts from the stored list. For 疾病简介 this is the number of qualifying labels, from zero to
	 * three.
	 */
	public int getChildrenCount(int groupPosition) {
		String group = (String)groupNames.get(groupPosition);
		List children = (List)sections.get(group);
		return (children == null) ? 0 : children.size();
	}

	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	public int getGroupCount() {
		return groupNames == null ? 0 : groupNames.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Uses BadgeViewHolder's label and icon. An expanded group gets the focus background and the
	 * down arrow, and a collapsed group gets the plain background and the right arrow.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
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

		if (isExpanded) {
			convertView.setBackgroundResource(R.drawable.entry_fold_focus_bg);
			viewHolder.icon.setImageResource(R.drawable.arrow_down);
		}
		else {
			convertView.setBackgroundResource(R.drawable.entry_fold_bg);
			viewHolder.icon.setImageResource(R.drawable.arrow_right);
		}

		viewHolder.label.setText((CharSequence) groupNames.get(groupPosition));
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Returns false, so a long click handled here is not consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		
		return false;
	}

}
