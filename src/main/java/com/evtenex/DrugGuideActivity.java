/*
 * Lists drug news from the drugnews endpoint ten rows at a time, appending each page to newsList.
 * loadNews posts count and page. onRequestSuccess then adds the rows, uses the reported total to
 * decide whether a footer row offers another page, and attaches the adapter only on page 1.
 * Tapping that footer increments currentPage and loads again, while any other row opens
 * DrugNewsContentActivity. Retry clears the rows and starts over from page 1.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evtenex.adapter.DateItemAdapter;
import com.evtenex.model.ArticleItem;
import com.evtenex.model.DrugNewsListResponse;
import com.evtenex.parser.NewsParser;

import java.util.ArrayList;
import java.util.List;

public class DrugGuideActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private List newsList;
	private DateItemAdapter newsAdapter;
	
	private DrugNewsListResponse newsPage;
	
	private ListView newsListView;
	private View footerView;
	private ProgressBar loadingBar;
	private TextView loadingText;
	
	/**
	 * Rows per page. It is sent as count and also used to judge whether more pages remain.
	 */
	private int pageSize = 10;
	/**
	 * The 1-based page last requested. onItemClick increments it before each further load.
	 */
	private int currentPage = 1;
	private int totalCount = 0;
	
	@Override
	protected final void initData() {
		newsList = new ArrayList();
	}
	
	private void loadNews(int pageSize, int currentPage) {
		hideStatusBar();
		showOverlay();
		
		requestParams = new FormParams();
		requestParams.put("count", String.valueOf(pageSize));
		requestParams.put("page", String.valueOf(currentPage));
		httpRequest = new HttpRequest("http://api.service.example/yyck/drugnews", requestParams, mainCallback);
		httpRequest.post(this);
	}
	
	@Override
	protected final void handleViewClick(int id) {
		switch (id){
		case R.id.iv_back:
			finish();
			break;
		case R.id.activity_retry_button:
			if (newsList != null)
				newsList.clear();
			// Starting again at page 1 makes onRequestSuccess attach the adapter anew rather than
			// only notify it.
			currentPage = 1;
			loadNews(pageSize, currentPage);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected final void onRequestFailed(int requestType, int failedReason) {
		// Any failure hides the list, and only the next page-1 success shows it again.
		newsListView.setVisibility(View.GONE);
		
		switch (failedReason) {
		case 5:
			showEmptyPanel();
			break;
		default:
			showErrorPanel();
		}
	}
	
	@Override
	protected final void onRequestSuccess(int requestType, String responseString) {
		newsPage = NewsParser.getInstance().parseNewsList(responseString);
		
		// A null parse or missing data leaves the rows, the footer and the page number unchanged.
		if (newsPage!=null&&newsPage.data != null) {
			newsList.addAll(newsPage.data);
			
			totalCount = newsPage.total;
			// More pages remain while pageSize*currentPage is below the total. With a total of 35,
			// pages 1 to 3 (10, 20, 30) keep the footer, and page 4 (40) removes it.
			if (pageSize*currentPage < totalCount) {
				if (newsListView.getFooterViewsCount() <= 0) {
					newsListView.addFooterView(footerView);
				}
				
				loadingBar.setVisibility(View.GONE);
				loadingText.setVisibility(View.VISIBLE);
				loadingText.setText("更多");
			} else {
				if (newsListView.getFooterViewsCount() > 0) {
					newsListView.removeFooterView(footerView);
				}
			}
			
			if (currentPage == 1) {
				newsListView.setVisibility(View.VISIBLE);
				newsListView.setAdapter(newsAdapter);
			} else {
				newsAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected final void initTitleBar() {
		backButton.setImageResource(R.drawable.prev);
		shareButton.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.title_txt_drugGuide);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setPageLayout(R.layout.drug_guide_page);
		
		footerView = LayoutInflater.from(this).inflate(R.layout.loading_footer, null);
		loadingBar = (ProgressBar) footerView.findViewById(R.id.pb_listview_loading);
		loadingText = (TextView) footerView.findViewById(R.id.tv_listview_loading);
		newsListView = (ListView) findViewById(R.id.lv_news_list);
		newsListView.setOnItemClickListener(this);
		
		newsAdapter = new DateItemAdapter(this,newsList);
		
		loadNews(pageSize, currentPage);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The footer row sits right after the last news row, so its position equals the list size.
		if (position == newsList.size()) {
			loadingBar.setVisibility(View.VISIBLE);
			loadingText.setText("正在加载...");
			
			loadNews(pageSize, ++currentPage);
		} else {
			Intent i = new Intent();
			i.setClass(this, DrugNewsContentActivity.class);
			// The article's title is sent under the "id" extra, which DrugNewsContentActivity
			// posts as its id parameter.
			i.putExtra("id", ((ArticleItem)newsList.get(position)).title);
			startActivity(i);
		}
	}
}
