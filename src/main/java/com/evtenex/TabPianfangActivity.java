/*
 * Lists folk remedies in two orders: the default page order (sortMode 1) and id order (sortMode
 * 0). Each order keeps its own list, total, page counter and adapter, so switching tabs reuses
 * what was loaded. loadFirstPage posts the first request through mainCallback. onRequestSuccess
 * with from 1 stores the list and total for the current mode, and with from 2 appends another
 * page. A footer row stays while fewer items than the total are loaded; tapping it requests the
 * next page through secondCallback, and other rows open DetailPianfangActivity. Failures show the
 * empty or error panel, and retry restores the cached adapter or reloads.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.b.NetworkState;
import com.evbevo.struct.util.ToastHelper;
import com.evtenex.adapter.BadgeListAdapter;
import com.evtenex.model.DietTipsListResponse;
import com.evtenex.model.IdNameItem;
import com.evtenex.parser.CategoryParser;
import com.evtenex.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TabPianfangActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private EditText searchInput;
	private Button searchButton;
	private Button idOrderTab;
	private Button pageOrderTab;
	private ListView listView;
	private TextView loadMoreButton;
	private ProgressBar loadingBar;
	/**
	 * Last page number requested per mode. It is raised before each load-more and lowered by one
	 * on retry; 1 stands for the first request.
	 */
	private int pageIndex = 1;
	private int idPageIndex = 1;
	private String keyword;
	private BadgeListAdapter pageAdapter;
	private BadgeListAdapter idAdapter;
	private List pageItems;
	private List orderedItems;
	private CategoryParser parser;
	/**
	 * Totals reported by the first-page reply for each mode, compared against loaded sizes to
	 * decide whether the footer stays.
	 */
	private int idTotal = 0;
	private int pageTotal = 0;
	private int sortMode = 1;
	private LayoutInflater footerInflater;

	/**
	 * One footer shared by both modes, inflated on first need and then reused.
	 */
	private View footerView;

	@Override
	protected final void initData() {

	}

	private void loadFirstPage(){
		this.showOverlay();
		requestParams = new FormParams();
		// Only id order sends an order param; neither first request sends a page number.
		if(sortMode == 0){
			requestParams.put("order", "id");
		}
		httpRequest = new HttpRequest("http://service.health.example/yyck/xipifa", requestParams, mainCallback);
		httpRequest.post(this);
	}
	@Override
	protected final void handleViewClick(int id) {
		super.handleViewClick(id);
		switch (id) {
		case R.id.activity_retry_button:
			hideStatusBar();
			// cached pages are shown again; otherwise the first page is requested
			if(sortMode == 0){
				if(NetworkState.getInstance(this).isConnected() && idAdapter != null){
					idPageIndex -= 1;
					if (orderedItems.size() < idTotal && listView.getFooterViewsCount() == 0) {
						if (footerView == null) {
							footerView = footerInflater.inflate(R.layout.footerview, null);
						}
						listView.addFooterView(footerView);
					}
					listView.setAdapter(idAdapter);
					return;
				}
			}else{
				if(NetworkState.getInstance(this).isConnected() && pageAdapter != null){
					pageIndex -= 1;
					if (pageItems.size() < pageTotal && listView.getFooterViewsCount() == 0) {
						if (footerView == null) {
							footerView = footerInflater.inflate(R.layout.footerview, null);
						}
						listView.addFooterView(footerView);
					}
					listView.setAdapter(pageAdapter);
					return;
				}
			}
			// Reached when offline or when nothing is cached for the current mode.
			loadFirstPage();
			break;

		case R.id.tab2_order_recommend:
			sortMode = 1;

			pageOrderTab.setBackgroundResource(R.drawable.tab2_order_recommend_press);
			idOrderTab.setBackgroundResource(R.drawable.tab2_order_age_normal);

			// A cached adapter is shown as is. Otherwise any footer is removed, an empty adapter
			// is shown, and the first page is requested for this mode.
			if(pageAdapter != null){
				listView.setAdapter(pageAdapter);
			}else{
				if(listView.getFooterViewsCount() > 0){
					listView.removeFooterView(footerView);
				}
				listView.setAdapter(new BadgeListAdapter(this, new ArrayList(), false));
				loadFirstPage();
			}
			break;

		case R.id.tab2_order_age:
			sortMode = 0;

			idOrderTab.setBackgroundResource(R.drawable.tab2_order_age_press);
			pageOrderTab.setBackgroundResource(R.drawable.tab2_order_recommend_normal);

			if(idAdapter != null){
				listView.setAdapter(idAdapter);
			}else{
				if(listView.getFooterViewsCount() > 0){
					listView.removeFooterView(footerView);
				}
				listView.setAdapter(new BadgeListAdapter(this, new ArrayList(), false));
				loadFirstPage();
			}
			break;

		case R.id.studio_search_button:
			keyword = searchInput.getText().toString();
			// A whitespace-only keyword only shows a short toast.
			if ("".equals(keyword.trim())) {
				ToastHelper.showShortToast(this, "请输入疾病名称");
			} else {
				Intent intent = new Intent(this, SearchResultActivity.class);
				intent.putExtra("from", "pianfang");
				intent.putExtra("keyword", keyword);
				startActivity(intent);
			}
			break;
		}
	}



	@Override
	protected final void onRequestFailed(int from, int responseCode) {
		switch (responseCode) {
		// Code 5 shows the empty panel. Any other code blanks the list with an empty adapter and
		// shows the error panel.
		case 5:
			showEmptyPanel();
			break;
		default:
			listView.setAdapter(new BadgeListAdapter(this, new ArrayList(), false));
			showErrorPanel();
		}
		// If a load-more spinner is showing, it is hidden and the footer label reset.
		if(loadingBar != null && loadingBar.isShown()){
			loadingBar.setVisibility(View.GONE);
			loadMoreButton.setText("更多");
		}
		// A failed from-2 request also drops the footer and blanks the list; retry later restores
		// the cached adapter.
		if(from == 2){		
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerView);
			}
			listView.setAdapter(new BadgeListAdapter(this, new ArrayList(), false));		
		}

	}

	@Override
	protected final void onRequestSuccess(int from, String responseString) {

		super.onRequestSuccess(from, responseString);
		switch (from) {
		case 1:
			parser = CategoryParser.getInstance();
			DietTipsListResponse result = parser.parseCategoryPage(responseString);
			// The mode current when the reply arrives decides which cache receives the list.
			if(sortMode == 0){
				this.idTotal = result.total;
				orderedItems = result.list;

				// The footer is added only while items are missing and no footer is attached. For
				// example, a total of 45 with 20 loaded adds it.
				if (orderedItems.size() < idTotal && listView.getFooterViewsCount() == 0) {
					if (footerView == null) {
						footerView = footerInflater.inflate(R.layout.footerview, null);
					}
					listView.addFooterView(footerView);
				}

				// The badge flag is true in this branch and false in the page-order branch.
				idAdapter = new BadgeListAdapter(this, orderedItems, (sortMode == 0) ? true : false);
				listView.setAdapter(idAdapter);

			}else{
				this.pageTotal = result.total;
				pageItems = result.list;

				if (pageItems.size() < pageTotal && listView.getFooterViewsCount() == 0) {

					LayoutInflater inflater = LayoutInflater.from(this);
					if (footerView == null) {
						footerView = inflater.inflate(R.layout.footerview, null);
					}
					listView.addFooterView(footerView);
				}

				pageAdapter = new BadgeListAdapter(this, pageItems, (sortMode == 0) ? true : false);
				listView.setAdapter(pageAdapter);
			}
			break;
		case 2:
			// The parser can still be null only if a from-2 reply arrives before any from-1 reply.
			if(parser == null){
				parser = CategoryParser.getInstance();
			}
			result = parser.parseCategoryPage(responseString);

			if(sortMode == 0){
				// Appends to the list the adapter already holds, so notifyDataSetChanged is enough
				// to show the new rows.
				orderedItems.addAll(result.list);
				idAdapter.notifyDataSetChanged();

				// The footer goes only when the size equals the total exactly. With a total of 45
				// and pages of 20, 20 and 5, that happens after the second load-more. Until then
				// the spinner is hidden and the label reset.
				if(orderedItems.size() == idTotal && listView.getFooterViewsCount() > 0){
					listView.removeFooterView(footerView);
				}else{
					loadingBar.setVisibility(View.GONE);
					loadMoreButton.setText("更多");
				}
			}else{
				pageItems.addAll(result.list);
				pageAdapter.notifyDataSetChanged();

				if(pageItems.size() == pageTotal && listView.getFooterViewsCount() > 0){
					listView.removeFooterView(footerView);
				}else{
					loadingBar.setVisibility(View.GONE);
					loadMoreButton.setText("更多");
				}
			}

			break;

		}
	}

	@Override
	protected final void initTitleBar() {
		this.backButton.setVisibility(View.GONE);
		this.shareButton.setVisibility(View.GONE);
		this.titleText.setText(R.string.title_pianfang);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The body layout is set before the page layout.
		this.setBodyLayout(R.layout.pianfang_body);
		this.setPageLayout(R.layout.activity_tab_pianfang);
		// Set before any path that inflates the footer through footerInflater.
		footerInflater = LayoutInflater.from(this);
		searchInput = (EditText)this.findViewById(R.id.studio_search_input);
		searchInput.setHint(R.string.pianfang_search_hint);

		listView = (ListView)this.findViewById(R.id.tab2_listview_refresh);
		ViewUtils.setupListView(listView);
		listView.setOnItemClickListener(this);
		idOrderTab = (Button) this.findViewById(R.id.tab2_order_age);
		pageOrderTab = (Button) this.findViewById(R.id.tab2_order_recommend);
		searchButton = (Button) this.findViewById(R.id.studio_search_button);

		idOrderTab.setOnClickListener(this);
		pageOrderTab.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		// Requested last, once listView and the tab buttons exist for the reply handlers.
		this.loadFirstPage();
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list for the current mode is used, so positions match what the adapter shows.
		if(sortMode == 0){
			handleItemClick(position, orderedItems);
		}else{
			handleItemClick(position, pageItems);
		}
	}

	// a click on the footer (position == size) loads the next page
	private void handleItemClick(int position, List items){
		if(position == items.size()){
			// The spinner and label are looked up in the shared footerView once and cached for
			// later taps.
			if(loadingBar == null){
				loadingBar = (ProgressBar)footerView.findViewById(R.id.public_refresh_loading_img);
			}

			if(loadMoreButton == null){
				loadMoreButton = (TextView)footerView.findViewById(R.id.public_refresh_loading_text);
			}

			loadingBar.setVisibility(View.VISIBLE);
			loadMoreButton.setText("正在加载...");
			requestParams = new FormParams();

			// The counter is raised before sending, so the first load-more asks for page 2.
			if(sortMode == 0){
				requestParams.put("order", "id");
				idPageIndex += 1;
				requestParams.put("page", String.valueOf(idPageIndex));
			}else{
				pageIndex += 1;
				requestParams.put("page", String.valueOf(pageIndex));
			}
			// Sent through secondCallback instead of mainCallback, so its result takes the append
			// path rather than replacing the list.
			httpRequest = new HttpRequest("http://service.health.example/yyck/xipifa", requestParams, secondCallback);
			httpRequest.post(this);

		}else{

			// There is no header, so position indexes items directly.
			IdNameItem item = (IdNameItem)items.get(position);
			Intent intent = new Intent(this, DetailPianfangActivity.class);

			intent.putExtra("id", Integer.valueOf(item.id));
			startActivity(intent);
		}
	}
}
