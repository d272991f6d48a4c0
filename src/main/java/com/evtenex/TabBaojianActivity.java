/*
 * Shows health-product categories as a grid, held in a list header, above a list, with a search
 * box on top. One POST fills both. It is sent from onCreate and again on retry. onRequestSuccess
 * parses the reply with StoreParser and builds one adapter per list. It then sizes the grid so
 * every row shows, and attaches the header and the list adapter. Taps open HealthDrugListActivity
 * with the category id and is_shop set to 1 for the grid or 0 for the list. The search button
 * opens the same screen with the typed keyword instead.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.util.ToastHelper;
import com.evtenex.adapter.SimpleTextAdapter;
import com.evtenex.model.HealthSortResponse;
import com.evtenex.model.IdNameItem;
import com.evtenex.parser.StoreParser;
import com.evtenex.util.ViewUtils;

import java.lang.reflect.Field;
import java.util.List;

public class TabBaojianActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Found inside headerView, not the activity layout, so it scrolls with the list as its header
	 * row.
	 */
	private GridView gridView;
	private ListView listView;
	private EditText searchInput;
	private Button searchButton;
	private SimpleTextAdapter gridAdapter;
	private SimpleTextAdapter listAdapter;
	/**
	 * Raw lists whose entries onItemClick casts to IdNameItem; they stay null until a response
	 * arrives.
	 */
	private List gridItems;
	private List listItems;
	/**
	 * Inflated once in onCreate and attached to listView on each successful response.
	 */
	private View headerView;

	@Override
	protected final void initData() {
	}

	@Override
	protected final void handleViewClick(int id) {
		super.handleViewClick(id);
		switch (id) {
		// Retry hides the status bar and posts the category request again.
		case R.id.activity_retry_button:
			hideStatusBar();
			loadCategories();
			break;

		case R.id.studio_search_button:
			String name = searchInput.getText().toString();
			// Blank or whitespace-only input only shows a short toast and opens nothing.
			if (name == null || "".equals(name.trim())) {
				ToastHelper.showShortToast(this, "请输入保健品名称");
			} else {
				Intent result = new Intent(this, HealthDrugListActivity.class);
				result.putExtra("keyword", name);
				result.putExtra("from", "search");
				startActivity(result);
			}
			break;
		}
	}


	@Override
	protected final void onRequestFailed(int from, int responseCode) {
		switch (responseCode) {
		// Response code 5 shows the empty panel; every other failure code shows the error panel.
		case 5:
			showEmptyPanel();
			break;
		default:
			showErrorPanel();
		}
	}

	@Override
	protected final void onRequestSuccess(int from, String responseString) {
		switch (from) {
		// Only the from value 1 is handled; any other value falls through to the empty default.
		case 1:
			StoreParser parser = StoreParser.getInstance();
			HealthSortResponse result = parser.parseStores(responseString);

			this.gridItems  = result.shopList;
			this.listItems = result.netList;
		
			// A null list leaves its adapter as it was, which is null on the first response.
			if(gridItems != null){
					this.gridAdapter = new SimpleTextAdapter(this, gridItems, R.layout.circular_text_item);
			}

			if(listItems != null){
					this.listAdapter = new SimpleTextAdapter(this, listItems, R.layout.list_text_item);
			}

			this.gridView.setAdapter(gridAdapter);

			// fix gridview layout height

			GridView gridView = this.gridView;
			ListAdapter adapter = gridView.getAdapter();

			// The grid is given a fixed height covering all rows, so the list around it does not
			// cut it short. Any reflection failure is caught and printed, and the height stays
			// unchanged.
			if(adapter != null){
				try {
					// GridView's vertical spacing is read from its private field by reflection; a
					// missing field ends up in the NoSuchFieldException catch.
					Field verticalSpacing = gridView.getClass().getDeclaredField("mVerticalSpacing");
					verticalSpacing.setAccessible(true);
					int vs = verticalSpacing.getInt(gridView);


					// Rows of three, rounded up: 7 items give ceil(7 / 3.0) = 3 rows.
					int rows = (int)Math.ceil(adapter.getCount()/3.0);
					int totalHeight = 0;

					for(int j = 0; j<adapter.getCount(); j++){
						View gridItem = adapter.getView(j, null, gridView);
						gridItem.measure(0,0);
						// Only indexes 0, 3, 6 and so on add height, so each row counts as tall as
						// its first item, measured unconstrained.
						if(j % 3 == 0){
							totalHeight += gridItem.getMeasuredHeight();
						}
					}

					ViewGroup.LayoutParams gvParams = gridView.getLayoutParams();
					// Spacing is added once per row, not per gap. With 7 items of 100 px, 10 px
					// padding top and bottom and 8 px spacing: 300 + 20 + 24 = 344.
					gvParams.height = totalHeight + gridView.getPaddingBottom() + gridView.getPaddingTop() + rows*vs;

					gridView.setLayoutParams(gvParams);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			// The header is added before setAdapter, because ListView on older platform versions
			// throws if a header is added after an adapter.
			this.listView.addHeaderView(headerView);
			this.listView.setAdapter(this.listAdapter);

			break;
		default:
		}
	}

	private void loadCategories(){
		showOverlay();
		// Sends the inherited requestParams, and the reply comes back through mainCallback to
		// onRequestSuccess or onRequestFailed.
		httpRequest = new HttpRequest("http://service.health.example/yyck/drug/health_drug_sort", requestParams, mainCallback);
		httpRequest.post(this);
	}

	@Override
	protected final void initTitleBar() {
		backButton.setVisibility(View.INVISIBLE);
		shareButton.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.title_health_drug);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageLayout(R.layout.activity_tab_health);

		listView = (ListView) this.findViewById(R.id.tab6_tab_listview);
		ViewUtils.setupListView(listView);
	
		searchButton = (Button)this.findViewById(R.id.studio_search_button);
		searchInput = (EditText)this.findViewById(R.id.studio_search_input);
		searchInput.setHint(R.string.health_search_hint);
		listView.setOnItemClickListener(this);
		searchButton.setOnClickListener(this);
		
		LayoutInflater headerInflater = LayoutInflater.from(this);
		headerView = headerInflater.inflate(R.layout.tab_health_header, null);
		gridView = (GridView) headerView.findViewById(R.id.tab6_circular_gridview);
		gridView.setOnItemClickListener(this);

		// Started last, after every view exists, because the success handler writes straight into
		// gridView and listView.
		this.loadCategories();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(parent instanceof ListView){
			// Position 0 is the header that holds the grid; it opens nothing.
			if(listItems != null && listItems.size() > 0 && position > 0){
				Intent intent = new Intent(this, HealthDrugListActivity.class);
				// getHeaderCount from listview
				// now count = 1
				IdNameItem item = (IdNameItem)listItems.get(position - 1);
				if(null != item){
					intent.putExtra("cat_id", item.id);
					intent.putExtra("is_shop", 0);
					intent.putExtra("from", "normal");
					startActivity(intent);
				}
			}
		}else if(parent instanceof GridView){
			// The grid has no header, so position indexes gridItems directly.
			if(gridItems != null && gridItems.size() > 0){
				Intent intent = new Intent(this, HealthDrugListActivity.class);
				IdNameItem item = (IdNameItem)gridItems.get(position);
				if(null != item){
					intent.putExtra("cat_id", item.id);
					intent.putExtra("is_shop", 1);
					intent.putExtra("from", "normal");
					startActivity(intent);
				}
			}
		}
	}
}
