/*
 * Shows a mall product's full detail page in a WebView. The url extra is appended to a fixed
 * address, and loadPage first posts to that address. On success, a body of "3" shows the empty
 * view; anything else loads the same address in the WebView. Failures show the empty or error
 * panel, and the retry button runs loadPage again.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;

public class DetailMallMoreHealthActivity extends BaseActivity{ 
	private WebView webView;
	private TextView emptyView;
	private String url;
	private String title;
	
	@Override
	protected final void initData() {
	}
	
	@Override
	protected final void handleViewClick(int id) {
		switch (id) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.activity_retry_button:
				hideStatusBar();
				loadPage();
				break;
			default:
				break;
		}
		
	}

	@Override
	protected final void initTitleBar() {
		this.backButton.setImageResource(R.drawable.iphone_nav_back_wood);
		this.shareButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		// url is a path tail; DetailMallHealthActivity sends the goods id, "/" and the daily
		// token.
		this.url=intent.getStringExtra("url");

		this.title=intent.getStringExtra("name");
		this.titleText.setText(title);
		this.setPageLayout(R.layout.activity_mall_more_health);
		
		this.emptyView = (TextView) findViewById(R.id.mall_more_health_empty_view);
		this.webView=(WebView)findViewById(R.id.mall_more_health_webview);
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(false);
		webSettings.setSaveFormData(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		
		webSettings.setBuiltInZoomControls(true);
		this.webView.setHorizontalScrollbarOverlay(true);
		
		DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
		int density=displayMetrics.densityDpi;
		// High density starts zoomed FAR and medium starts MEDIUM. Every other density, lower or
		// higher, starts CLOSE.
		if(density==DisplayMetrics.DENSITY_HIGH){
			this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}else if(density==DisplayMetrics.DENSITY_MEDIUM){
			this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}else{
			this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		this.webView.setWebViewClient(new DetailMallWebClient(this));
		loadPage();
	}
	
	private void loadPage() {
		showOverlay();
		this.requestParams = new FormParams();
		// The post carries no parameters; its response only decides whether the page is shown.
		this.httpRequest = new HttpRequest("http://www.healthmall.example/goods/HealthGoodsInfo/"+this.url, this.requestParams, this.fifthCallback);
		this.httpRequest.post(this);
	}
	

	@Override
	protected final void onRequestFailed(int requestType, int errorType) {
		super.onRequestFailed(requestType, errorType);
		switch (errorType) {
			case 5:
				this.showEmptyPanel();
				break;
			default:
				this.showErrorPanel();
				break;
		}
	}

	@Override
	protected final void onRequestSuccess(int requestType, String resultJsonString) {
		super.onRequestSuccess(requestType, resultJsonString);
		// Only a trimmed body of exactly "3" switches to the empty view. Any other body, under any
		// requestType, loads the page.
		if("3".equals(resultJsonString.trim())){
			this.webView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
		}else{
			this.webView.loadUrl("http://www.healthmall.example/goods/HealthGoodsInfo/"+this.url);
		}
		
	}

}
