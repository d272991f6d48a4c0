/*
 * Fetches one drug news article by the id string from the launching intent and shows its title,
 * its text and its first image. onCreate reads the id before setting the layout and requests the
 * article at once. onRequestSuccess fills the views, while onRequestFailed hides the page and
 * shows the empty or error panel. Retry resends the same id.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.image.ImageLoader;
import com.evtenex.model.DrugNewsDetail;
import com.evtenex.parser.NewsParser;

public class DrugNewsContentActivity extends BaseActivity {
	/**
	 * The last parsed article, or null until a reply parses.
	 */
	private DrugNewsDetail newsDetail = null;
	
	private TextView titleView;
	private TextView contentView;
	private ImageView imageView;
	
	/**
	 * Null when the intent or its "id" extra is absent, and it is passed to the request as it
	 * stands.
	 */
	private String newsId;
	
	private void loadNewsDetail() {
		showOverlay();
		
		requestParams = new FormParams();
		requestParams.put("id", newsId);
		httpRequest = new HttpRequest("http://api.service.example/yyck/drugnews/news_detail", requestParams, mainCallback);
		httpRequest.post(this);
	}
	
	@Override
	protected final void initData() {
		
	}
	
	@Override
	protected final void handleViewClick(int id) {
		switch (id){
		case R.id.iv_back:
			finish();
			break;
		case R.id.activity_retry_button:
			hideStatusBar();
			loadNewsDetail();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected final void onRequestFailed(int requestType, int failedReason) {
		// Failure code 5 shows the empty panel and any other code shows the error panel. The page
		// is hidden in both cases.
		pageView.setVisibility(View.INVISIBLE);
		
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
		pageView.setVisibility(View.VISIBLE);
		
		newsDetail = NewsParser.getInstance().parseNewsDetail(responseString);
		
		if (newsDetail != null) {
			// The title fills both the title bar, replacing the fixed text from initTitleBar, and
			// the headline view.
			titleText.setText(newsDetail.title);
			titleView.setText(newsDetail.title);
			contentView.setText(newsDetail.content);
			
			// Only the first image is loaded. Without images (none listed, or an empty list), the
			// image view keeps its layout visibility.
			if (newsDetail.images != null && !newsDetail.images.isEmpty()) {
				imageView.setVisibility(View.VISIBLE);
				ImageLoader.display(imageView,
						(String)newsDetail.images.get(0), ProjectApplication.cacheDir, 0);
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
		
		Intent intent = getIntent();
		if (intent != null) {
			newsId = intent.getStringExtra("id");
		}
		
		setPageLayout(R.layout.drug_guide_detail);
		
		titleView = (TextView) findViewById(R.id.tv_news_title);
		contentView = (TextView) findViewById(R.id.tv_news_content);
		imageView = (ImageView) findViewById(R.id.iv_news_image);
		
		loadNewsDetail();
	}
}
