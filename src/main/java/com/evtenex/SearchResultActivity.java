/*
 * Runs a keyword search against one of two endpoints, chosen by the "from" extra, and lists the
 * results with a "more" footer for paging. The first page goes through mainCallback and replaces
 * results and the adapter. Later pages go through secondCallback with an incremented page number
 * and are appended to the same list. Paging depends on totalCount from the first reply, on the
 * footer being present only while fewer rows than that are loaded, and on onItemClick treating
 * position results.size() as the footer. A failure blanks the list and shows a panel; retry either
 * restores the list or repeats the search.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.b.NetworkState;
import com.evtenex.adapter.BadgeListAdapter;
import com.evtenex.model.DietTipsListResponse;
import com.evtenex.model.IdNameItem;
import com.evtenex.parser.CategoryParser;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements OnItemClickListener {

	private BadgeListAdapter adapter;
	private int totalCount;
	/**
	 * Last page number requested. The first search sends no page parameter and counts as page 1.
	 */
	private int page = 1;
	private CategoryParser resultParser;
	private LayoutInflater inflater;
	/**
	 * IdNameItem rows shared with the adapter, so appended pages show after notifyDataSetChanged.
	 */
	private List results;
	private String keyword;
	private View footerView;
	private ListView listView;
	private String source;
	/**
	 * Set to "more" when the footer is tapped and cleared only by the retry handler; it picks
	 * which retry path runs.
	 */
	private String loadMode;
	private ProgressBar progressBar;
	private TextView loadMoreText;
	private LinearLayout emptyView;

	private void search() {
		showOverlay();
		requestParams = new FormParams();
		requestParams.put("keyword", keyword);
		// "pianfang" selects the xipifa endpoint; any other value, null included, uses the note
		// endpoint.
		if ("pianfang".equals(source)) {
			httpRequest = new HttpRequest("http://app.example/yyck/xipifa", requestParams,
					mainCallback);
		} else {
			httpRequest = new HttpRequest("http://app.example/yyck/note", requestParams,
					mainCallback);
		}
		httpRequest.post(SearchResultActivity.this);
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void handleViewClick(int v) {
		switch (v) {
		case R.id.activity_retry_button:
			if ("more".equals(loadMode)) {
				// After a failed "more" load, retry does nothing while offline or before any page
				// has built an adapter.
				if (!NetworkState.getInstance(this).isConnected() || adapter == null) {
					return;
				}
				hideStatusBar();
				// Re-adds the footer that onRequestFailed removed, if rows remain to load.
				if (results.size() < totalCount
						&& listView.getFooterViewsCount() == 0) {
					if (footerView == null) {
						footerView = inflater.inflate(R.layout.list_footerview,
								null);
					}
					listView.addFooterView(footerView);
				}
				// Undoes the pre-increment from the failed request. For example, page 1 becomes 2
				// on tapping "more" and goes back to 1 here, so the next tap asks for page 2
				// again.
				page--;
				// Swaps back the real adapter in place of the empty one from onRequestFailed. The
				// loaded rows are kept and no request is sent.
				listView.setAdapter(adapter);
				loadMode = null;
			} else {
				hideStatusBar();
				search();
			}

			break;
		}
	}

	@Override
	protected final void onRequestFailed(int what, int failedCode) {
		super.onRequestFailed(what, failedCode);
		// Resets the footer if a "more" load was in progress.
		if (progressBar != null && progressBar.isShown()) {
			progressBar.setVisibility(View.GONE);
			loadMoreText.setText("更多");
		}
		// The list is blanked with an empty adapter, while adapter and results are kept so a retry
		// after "more" can restore them.
		if (adapter != null) {
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerView);
			}
			BadgeListAdapter emptyAdapter = new BadgeListAdapter(SearchResultActivity.this,
					new ArrayList(), null);
			listView.setAdapter(emptyAdapter);
		}
		switch (failedCode) {
		case 5:
			this.showEmptyPanel();
			break;
		default:
			showErrorPanel();
			break;
		}
	}

	@Override
	protected final void onRequestSuccess(int what, String result) {
		super.onRequestSuccess(what, result);
		switch (what) {
		case 1:
			if (resultParser == null) {
				resultParser = CategoryParser.getInstance();
			}
			DietTipsListResponse response = resultParser
					.parseCategoryPage(result);
			if (response != null) {
				// For example, total 25 with 10 rows returned leaves fewer rows than the total, so
				// the footer is added.
				totalCount = response.total;
				results = response.list;
				// For an empty result no adapter is created, so a later "more" retry returns
				// early.
				if (results == null || results.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					if (results.size() < totalCount
							&& listView.getFooterViewsCount() == 0) {
						if (footerView == null) {
							footerView = inflater.inflate(
									R.layout.list_footerview, null);
						}
						// The footer is added before setAdapter; older ListView versions reject
						// addFooterView once an adapter is set.
						listView.addFooterView(footerView);
					}
					adapter = new BadgeListAdapter(SearchResultActivity.this,
							results, null);
					listView.setAdapter(adapter);
				}
			}
			break;
		case 2:
			if (resultParser == null) {
				resultParser = CategoryParser.getInstance();
			}
			DietTipsListResponse response2 = resultParser
					.parseCategoryPage(result);
			if (response2 != null) {
				results.addAll(response2.list);
				adapter.notifyDataSetChanged();
				// For example, with total 25 and pages of 10, 10 and 5, size reaches 25, so the
				// footer is removed and break skips the reset below.
				if (results.size() >= totalCount
						&& listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
					break;
				}
				// More rows remain, so the footer goes back to its idle label.
				progressBar.setVisibility(View.GONE);
				loadMoreText.setText("更多");
			}
		}
	}

	@Override
	protected final void initTitleBar() {
		backButton.setVisibility(View.INVISIBLE);
		shareButton.setVisibility(View.INVISIBLE);
		titleText.setText("搜索结果");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageLayout(R.layout.activity_list);
		listView = (ListView) findViewById(R.id.infoList);
		emptyView = (LinearLayout) findViewById(R.id.emptyContain);
		listView.setOnItemClickListener(this);
		inflater = LayoutInflater.from(this);

		Intent intent = getIntent();
		keyword = intent.getStringExtra("keyword");
		source = intent.getStringExtra("from");
		// With a missing or empty keyword, no request is sent and the list stays empty.
		if (keyword != null && !"".equals(keyword)) {
			search();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The footer sits after every row, so its position equals the row count.
		if (position == results.size()) {
			// 点击的是列表底部的“更多”，加载下一页
			loadMode = "more";
			if (progressBar == null) {
				// The footer's child views are looked up once and cached for later taps.
				progressBar = (ProgressBar) footerView
						.findViewById(R.id.loadingBar);
			}
			if (loadMoreText == null) {
				loadMoreText = (TextView) footerView
						.findViewById(R.id.loadingText);
			}
			progressBar.setVisibility(View.VISIBLE);
			loadMoreText.setText("正在加载...");
			requestParams = new FormParams();
			requestParams.put("keyword", keyword);
			// page is pre-incremented from 1 (the first search), so the first "more" sends page 2.
			requestParams.put("page", String.valueOf(++page));
			if ("pianfang".equals(source)) {
				httpRequest = new HttpRequest("http://app.example/yyck/xipifa", requestParams,
						secondCallback);
			} else {
				httpRequest = new HttpRequest("http://app.example/yyck/note",
						requestParams, secondCallback);
			}
			httpRequest.post(SearchResultActivity.this);
		} else {
			IdNameItem item = (IdNameItem) results.get(position);
			Intent intent = null;
			if ("pianfang".equals(source)) {
				intent = new Intent(this, DetailPianfangActivity.class);
			} else {
				intent = new Intent(this, DetailYinshiActivity.class);
			}
			// The detail screen gets the row id as an Integer extra under "id".
			intent.putExtra("id", Integer.valueOf(item.id));
			startActivity(intent);
		}
	}

}
