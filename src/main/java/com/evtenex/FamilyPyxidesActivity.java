/*
 * Lists the user's saved records in groups and opens the right detail screen for a tapped one.
 * Each onResume reads all records from CollectDao and buckets them by type code in a SparseArray.
 * groupByType then decodes each record's URL-encoded content and parses it into a model object
 * under a Chinese group label. The resulting map feeds an ExpandableCollectAdapter, and the title
 * bar's right button switches that adapter's edit mode. A tapped child is looked up by its group
 * label: food and remedy items are handed over through static fields, which onDestroy clears, and
 * the others go as serializable intent extras.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtenex.adapter.ExpandableCollectAdapter;
import com.evtenex.db.dao.CollectDao;
import com.evtenex.model.ArticleDetail;
import com.evtenex.model.CollectItem;
import com.evtenex.model.ContentBlock;
import com.evtenex.model.DrugContentResponse;
import com.evtenex.model.DrugInfoBundle;
import com.evtenex.model.Goods;
import com.evtenex.parser.CategoryParser;
import com.evtenex.parser.DrugParser;
import com.evtenex.parser.ProductParser;
import com.evtenex.util.ObjectSerializer;
import com.evtenex.util.ViewUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 家庭药箱
 */
public class FamilyPyxidesActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
	/**
	 * onResume makes exactly one of listView and emptyView visible, depending on whether any
	 * records exist.
	 */
	ExpandableListView listView;
	TextView emptyView;

	/**
	 * Kept across resumes, because each adapter built in onResume gets this flag before it is
	 * attached.
	 */
	private boolean editMode = false;

	private ExpandableCollectAdapter adapter;
	
	private CollectDao collectDao;
	private List groupKeys;
	/**
	 * Maps a group label to a List of parsed objects; it is rebuilt on every onResume, and
	 * onChildClick reads tapped objects from it.
	 */
	private Map groupedItems;
	
	/**
	 * 记录传入详情页的数据
	 */
	public static DrugInfoBundle selectedFood;
	/**
	 * Set just before DetailPianfangActivity starts, so the tapped object goes through this static
	 * field instead of the intent; onDestroy clears it.
	 */
	public static ArticleDetail selectedPractical;

	private String content;
	
	/**
	 * 传给适配器的Handler
	 */
	private Handler updateHandler = new FamilyPyxidesHandler(this);
	    
	@Override
	protected final void handleViewClick(int id) {
		switch (id) {
		case R.id.iv_back:
			finish();
			break;
		
		// The icon shows the mode: fetchpress while editing, freetchup otherwise.
		case R.id.iv_share:		
			editMode = !editMode;
			if (editMode) {
				shareButton.setImageResource(R.drawable.fetchpress);
			} else {
				shareButton.setImageResource(R.drawable.freetchup);			
			}
			
			// The adapter is null when onResume found no records; the flag still changes and
			// reaches the next adapter built.
			if (adapter != null) {
				adapter.setEditMode(editMode);
				// Invalidating makes the list rebuild its rows, so they redraw in the new mode.
				adapter.notifyDataSetInvalidated();
			}
			
			break;
		}
	}	
	
	@Override
	protected final void initData() {
		
	}

	@Override
	protected final void initTitleBar() {
		backButton.setImageResource(R.drawable.button_back);
		// The starting icon matches editMode being false.
		shareButton.setImageResource(R.drawable.freetchup);
		titleText.setText("家庭药箱");	
	}
	
	/**
	 * 将收藏记录中的字符串转化为对象，并按类型分组
	 */
	private static Map groupByType(SparseArray collectBlocks) {
		// Returns null rather than an empty map for no input; onResume treats both the same and
		// returns before making an adapter.
		if (collectBlocks == null || collectBlocks.size() == 0) {
			return null;
		}
		
		// SparseArray iterates keys in ascending order, so groups always come in code order 1 to
		// 5: 药品, 保健品, 饮食宜忌, 实用偏方, 相关问题. For example, records saved as types 3 then 1 still put 药品
		// first.
		Map map = new LinkedHashMap();
		int count = collectBlocks.size();
		for (int i = 0; i < count; i++) {
			int type = collectBlocks.keyAt(i);
			// Each bucket holds blocks of one type code, so the inner switch sees only that code;
			// a code outside 1 to 5 matches no case and its records are left out.
			List<ContentBlock> blocks = (List<ContentBlock>) collectBlocks.get(type);
			for (ContentBlock block : blocks) {
				List temp = null;
				switch (block.getType()) {
				case 1: {
					// Content is stored URL-encoded; the decoded text is also kept on the parsed
					// object.
					String jsonStr = URLDecoder.decode(block.getContent());
					
					DrugParser dp = DrugParser.getInstance();
					DrugContentResponse drug = dp.parseDrugDetail(jsonStr);
					drug.extra = jsonStr;
					
					if (map.containsKey("药品")) {
						temp = (List) map.get("药品");
						temp.add(drug);
						
					} else {
						temp = new ArrayList();
						temp.add(drug);
						map.put("药品", temp);
					}
					
					break;
				}
				case 2: {
					String jsonStr = URLDecoder.decode(block.getContent());
					// Type 2 content holds either a JSON drug record or a serialized Goods, and
					// its first character decides which. The group can therefore mix
					// DrugContentResponse and Goods objects, which onChildClick tells apart with
					// instanceof.
					if (jsonStr.startsWith("{")) { // 以{开头，按药品解析
						
						DrugParser dp = DrugParser.getInstance();
						DrugContentResponse drug = dp.parseDrugDetail(jsonStr);
						drug.extra = jsonStr;
						
						if (map.containsKey("保健品")) {
							temp = (List) map.get("保健品");
							temp.add(drug);
							
						} else {
							temp = new ArrayList();
							temp.add(drug);
							map.put("保健品", temp);
						}
						
					} else {
						// If deserializing throws, the trace is printed and the record is skipped,
						// so this group may get fewer items or not appear at all.
						try {
							Goods goods = (Goods) ObjectSerializer.deserialize(jsonStr);
							goods.rawJson = jsonStr;
							
							if (map.containsKey("保健品")) { // 按序列化对象读取
								temp = (List) map.get("保健品");
								temp.add(goods);
								
							} else {
								temp = new ArrayList();
								temp.add(goods);
								map.put("保健品", temp);
							}
							
						} catch (IOException ioe) {
							ioe.printStackTrace();
						} catch (ClassNotFoundException cnfe) {
							cnfe.printStackTrace();
						}
					}

					break;
				}
				// Type 3 is parsed as a disease detail and shown under 饮食宜忌.
				case 3: {
					String jsonStr = URLDecoder.decode(block.getContent());
					CategoryParser parser= CategoryParser.getInstance();
					DrugInfoBundle food = parser.parseDiseaseDetail(jsonStr);
					food.json = jsonStr;
					
					if (map.containsKey("饮食宜忌")) {
						temp = (List) map.get("饮食宜忌");
						temp.add(food);
						
					} else {
						temp = new ArrayList();
						temp.add(food);
						map.put("饮食宜忌", temp);
					}		
					
					break;
				}
				// Type 4 is parsed as a section group and shown under 实用偏方.
				case 4: {
					String jsonStr = URLDecoder.decode(block.getContent());
					CategoryParser parser = CategoryParser.getInstance();					
					ArticleDetail practical = parser.parseSectionGroup(jsonStr);
					practical.json = jsonStr;
					
					if (map.containsKey("实用偏方")) {
						temp = (List) map.get("实用偏方");
						temp.add(practical);
						
					} else {
						temp = new ArrayList();
						temp.add(practical);
						map.put("实用偏方", temp);
					}
					
					break;
				}
				// Type 5 is parsed as a Q&A detail and shown under 相关问题.
				case 5: {
					String jsonStr = URLDecoder.decode(block.getContent());
					
					ProductParser pp = ProductParser.getInstance();
					CollectItem item = pp.parseQaDetail(jsonStr);
					item.content = jsonStr;
					
					if (map.containsKey("相关问题")) {
						temp = (List) map.get("相关问题");
						temp.add(item);
						
					} else {
						temp = new ArrayList();
						temp.add(item);
						map.put("相关问题", temp);
					}
					
					break;
				}
				}// end switch
			}// end for
		} // end for
		return map;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page layout must be set before the views below are looked up.
		setPageLayout(R.layout.family_pyxides);
	
		// 信息列表
		listView = (ExpandableListView) findViewById(R.id.familyPyxidesList);
		ViewUtils.setupListView(listView);
		listView.setOnChildClickListener(this);

		emptyView = (TextView) findViewById(R.id.emptyView);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static fields means they no longer hold the last tapped objects after this
		// screen is gone.
		selectedFood = null;
		selectedPractical = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Records are reloaded on every resume, so records added or removed elsewhere show up when
		// the user returns.
		collectDao = new CollectDao(this);
		List collectList = collectDao.getAll();
		SparseArray collectBlocks = null;
		// A null list leaves collectBlocks null, and an empty list gives an empty SparseArray;
		// both lead to the empty view.
		if (collectList != null) {
			collectBlocks = new SparseArray();
			ContentBlock block = null;
			int key;
			List temp;
			
			int size = collectList.size();
			for (int i = 0; i < size; i++) {
				block = (ContentBlock) collectList.get(i);
				// Records are bucketed by getType(), which groupByType reads as the type code.
				key = block.getType();
				// A negative index means this is the first record of this type, so a new bucket is
				// started.
				if (collectBlocks.indexOfKey(key) < 0) {
					temp = new ArrayList();
					temp.add(block);
					collectBlocks.put(key, temp);
					
				} else {
					((List) collectBlocks.get(key)).add(block);
				}
			}
		}	
		
		// With no records, the empty view replaces the list, and the method returns below without
		// setting an adapter. Records saved since then bring the list back.
		if ((collectBlocks == null || collectBlocks.size() == 0)) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		groupedItems = groupByType(collectBlocks);
		if (groupedItems == null || groupedItems.size() == 0) {
			return;
		}
		
		Set keys = groupedItems.keySet();
		if (keys == null || keys.size() == 0) {
			return;
		}
		// groupKeys copies the map's key order at load time.
		groupKeys = new ArrayList(keys);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// The adapter gets the grouped map and updateHandler.
		adapter = new ExpandableCollectAdapter(inflater, groupedItems, updateHandler);
		// The new adapter takes the edit mode the button shows.
		adapter.setEditMode(editMode);
		listView.setAdapter(adapter);
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The adapter's groups, not groupKeys: edit mode drops emptied groups from the adapter.
		String group = (String) adapter.getGroup(groupPosition);
		Object childValue = ((List) groupedItems.get(group)).get(childPosition);
		// The labels compared here must match those written by groupByType exactly; a group
		// matching none of them does nothing on tap.
		if ("饮食宜忌".equals(group)) {
			DrugInfoBundle food = (DrugInfoBundle) childValue;
			selectedFood = food;
			
			Intent intent=new Intent(this, DetailYinshiActivity.class);
			intent.putExtra("from", "collect");
			this.startActivity(intent);
			
		} else if ("实用偏方".equals(group)) {
			ArticleDetail practical = (ArticleDetail) childValue;
			selectedPractical = practical;
			
			Intent intent = new Intent(this, DetailPianfangActivity.class);					
			intent.putExtra("from", "collect");
			this.startActivity(intent);
			
		} else if ("相关问题".equals(group)) {
			CollectItem item = (CollectItem) childValue;
			
			Intent intent = new Intent(this, QuestionContentActivity.class);
			intent.putExtra("from", "collect");
			Bundle b = new Bundle();
			// The nested Bundle goes under "obj", and putSerializable requires the item to be
			// Serializable.
			b.putSerializable("obj", item);
			intent.putExtra("obj", b);
			intent.putExtra("content", content);
			
			this.startActivity(intent);
			
		} else if ("药品".equals(group)) {
			DrugContentResponse c = (DrugContentResponse) childValue;
			Intent intent = new Intent(this, DetailDrugActivity.class);
			
			Bundle bundle = new Bundle();					
			bundle.putSerializable("obj", c);
			intent.putExtra("obj", bundle);
			
			// 标识从家庭药箱进入
			intent.putExtra("from", "collect");
			
			startActivity(intent);
			
		} else if ("保健品".equals(group)) {			
			if (childValue instanceof Goods) {
				Goods goods = (Goods) childValue;
				Intent intent = new Intent(this, DetailMallHealthActivity.class);
				
				Bundle b = new Bundle();
				b.putSerializable("obj", goods);
				intent.putExtra("obj", b);				
				
				startActivity(intent);
				
			} else {
				DrugContentResponse c = (DrugContentResponse) childValue;
				Intent intent = new Intent(this, DetailDrugActivity.class);
				
				Bundle bundle = new Bundle();					
				bundle.putSerializable("obj", c);
				intent.putExtra("obj", bundle);
				
				// 标识从家庭药箱进入
				intent.putExtra("from", "collect");
				// This extra is what separates a 保健品 drug record from a 药品 one, which opens the
				// same detail screen without it.
				intent.putExtra("isBaojian", "120");
				
				startActivity(intent);
			}
		}
		// Returning true marks the click as handled.
		return true;
	}
}
