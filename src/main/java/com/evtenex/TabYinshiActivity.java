/*
 * Shows a paged list of diet notes. onCreate requests page one; that reply fills pageItems and
 * adds a footer when the server's total is larger than what arrived. A footer tap posts the next
 * page through secondCallback, and those items are appended to the same list. pageIndex,
 * pageItems, pageTotal and footerView are shared by these steps, so the first page must be in
 * before the footer can be tapped. The retry button either shows the cached list again or starts
 * over, and the search button passes the typed keyword to SearchResultActivity.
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

/**
 * Diet tab: the diet notes, paged through a footer row, and a search box that opens the note
 * search. The same shape as TabPianfangActivity, with one order.
 */
public class TabYinshiActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private EditText searchInput;
	private Button searchButton;
	private ListView listView;
	private TextView loadMoreButton;
	private ProgressBar loadingBar;
	/**
	 * The last page number requested. It starts at 1 because the first request stands for page 1.
	 */
	private int pageIndex = 1;
	private String keyword;
	private BadgeListAdapter pageAdapter;
	/**
	 * Every item loaded so far. Its size is also the footer's list position, which onItemClick
	 * compares against.
	 */
	private List pageItems;
	private CategoryParser parser;
	/**
	 * The item count the first reply reports. It is compared with pageItems' size to decide
	 * whether the footer stays.
	 */
	private int pageTotal = 0;
	/**
	 * Created in onCreate and used only to inflate the footer.
	 */
	private LayoutInflater footerInflater;

	/**
	 * Null until a first page reports more items than it holds. After that the same view is
	 * reused, so removeFooterView and addFooterView always act on one object.
	 */
	private View footerView;

	/**
	 * Left empty; the list is loaded at the end of onCreate instead.
	 */
	@Override
	protected final void initData() {

	}

	/**
	 * The first-page request carries no page parameter.
	 */
	private void loadFirstPage(){
		// Shows the overlay first, then sends an empty FormParams.
		this.showOverlay();
		requestParams = new FormParams();
		httpRequest = new HttpRequest("http://app.example/yyck/note", requestParams, mainCallback);
		httpRequest.post(this);
	}
	@Override
	protected final void handleViewClick(int id) {
		super.handleViewClick(id);
		switch (id) {
		case R.id.activity_retry_button:
			hideStatusBar();
			// cached pages are shown again; otherwise the first page is requested
			if(NetworkState.getInstance(this).isConnected() && pageAdapter != null){
				// Undoes the increment handleItemClick made before sending, so the next footer
				// click asks for the same page again.
				pageIndex -= 1;
				// A failed next-page request removed the footer, so it is added back while items
				// remain.
				if (pageItems.size() < pageTotal && listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
				// Restores the adapter that onRequestFailed replaced with an empty one; pageItems
				// still holds every loaded item.
				listView.setAdapter(pageAdapter);
				return;
			}
			// With no connection or no first page yet, the list starts over from the first
			// request.
			loadFirstPage();
			break;

		case R.id.studio_search_button:
			keyword = searchInput.getText().toString();
			// Only blank input is refused; the keyword is sent untrimmed.
			if ("".equals(keyword.trim())) {
				ToastHelper.showShortToast(this, "请输入疾病名称");
			} else {
				Intent intent = new Intent(this, SearchResultActivity.class);
				intent.putExtra("from", "yinshi");
				intent.putExtra("keyword", keyword);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected final void onRequestFailed(int from, int responseCode) {
		// Any code other than 5 swaps in an empty adapter before the error panel, which is why the
		// retry branch sets pageAdapter back.
		switch (responseCode) {
		case 5:
			showEmptyPanel();
			break;
		default:
			listView.setAdapter(new BadgeListAdapter(this, new ArrayList(), false));
			showErrorPanel();
		}
		// loadingBar exists only after a footer click; the spinner and label are reset here.
		if(loadingBar != null && loadingBar.isShown()){
			loadingBar.setVisibility(View.GONE);
			loadMoreButton.setText("更多");
		}
		// From 2 is a next-page request: its failure removes the footer and empties the list.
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
		// The parser is fetched on the first reply and kept for later ones.
		if(parser == null){
			parser = CategoryParser.getInstance();
		}
		DietTipsListResponse result = parser.parseCategoryPage(responseString);
		switch (from) {
		case 1:
			// Only the first reply sets pageTotal; totals in later pages are not read.
			this.pageTotal = result.total;
			pageItems = result.list;

			// The footer is added when the list is shorter than the total, e.g. 20 of 55.
			if (pageItems.size() < pageTotal && listView.getFooterViewsCount() == 0) {
				// Inflated once, so later removals and re-adds use the same view.
				if (footerView == null) {
					footerView = footerInflater.inflate(R.layout.footerview, null);
				}
				listView.addFooterView(footerView);
			}

			pageAdapter = new BadgeListAdapter(this, pageItems, false);
			listView.setAdapter(pageAdapter);
			break;
		// Appends a further page.
		case 2:
			pageItems.addAll(result.list);
			// Later pages grow pageItems in place and notify the existing adapter instead of
			// building a new one.
			pageAdapter.notifyDataSetChanged();

			// The footer is removed once every item is loaded; otherwise the spinner is reset for
			// the next click.
			if(pageItems.size() == pageTotal && listView.getFooterViewsCount() > 0){
				// For example, after 20 + 20 + 15 items with a total of 55, the size reaches 55
				// and the footer goes.
				listView.removeFooterView(footerView);
			}else{
				// The footer click that sent this request set loadingBar, so it is not null here.
				loadingBar.setVisibility(View.GONE);
				loadMoreButton.setText("更多");
			}
			break;
		}
	}

	@Override
	protected final void initTitleBar() {
		// A top-level tab has no back or share button.
		this.backButton.setVisibility(View.GONE);
		this.shareButton.setVisibility(View.GONE);
		this.titleText.setText(R.string.title_yinshi);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageLayout(R.layout.activity_tab_yinshi);
		footerInflater = LayoutInflater.from(this);
		searchInput = (EditText)this.findViewById(R.id.studio_search_input);

		listView = (ListView)this.findViewById(R.id.lv_yinshi);
		ViewUtils.setupListView(listView);
		listView.setOnItemClickListener(this);
		searchButton = (Button) this.findViewById(R.id.studio_search_button);
		searchButton.setOnClickListener(this);

		// The first page is requested as soon as the views exist.
		this.loadFirstPage();
	}

	// a click on the footer (position == size) loads the next page
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The footer sits right after the last item, so with 20 items it is position 20; any
		// smaller position is a note.
		if(position == pageItems.size()){
			// The footer's spinner and label are looked up on the first click and kept;
			// onRequestFailed checks loadingBar for null before using them.
			if(loadingBar == null){
				loadingBar = (ProgressBar)footerView.findViewById(R.id.public_refresh_loading_img);
			}

			if(loadMoreButton == null){
				loadMoreButton = (TextView)footerView.findViewById(R.id.public_refresh_loading_text);
			}

			loadingBar.setVisibility(View.VISIBLE);
			loadMoreButton.setText("正在加载...");
			requestParams = new FormParams();
			// Incremented before sending, so the first footer click asks for page 2.
			pageIndex += 1;
			requestParams.put("page", String.valueOf(pageIndex));
			httpRequest = new HttpRequest("http://app.example/yyck/note", requestParams, secondCallback);
			httpRequest.post(this);

		}else{
			// Positions below the item count map directly onto pageItems, since no header view is
			// added.
			IdNameItem item = (IdNameItem)pageItems.get(position);
			Intent intent = new Intent(this, DetailYinshiActivity.class);
			intent.putExtra("id", Integer.valueOf(item.id));
			startActivity(intent);
		}
	}
}
