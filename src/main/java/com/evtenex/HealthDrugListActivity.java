/*
 * Shows a paged list of health products from either a keyword search (from is "search") or a
 * category id, with a carousel of recommended items above it. pageIndex is post-incremented as
 * each request is built, so it always names the next page. Replies with request id 1 replace the
 * list: they set totalCount, isShop and items, pick the adapter by isShop, and add a "load more"
 * footer while items remain. Load-more requests use secondCallback, and replies with request id 2
 * are appended to the list. A failed request resets the footer and list and shows an empty or
 * error panel, which the retry button reverses. Carousel rows hold three items each and scroll
 * automatically through scrollHandler.
 */
package com.evtenex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.b.NetworkState;
import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.image.ImageLoader;
import com.evbevo.struct.widget.EvbevoScrollLayout;
import com.evtenex.adapter.HtmlPriceAdapter;
import com.evtenex.adapter.PriceListAdapter;
import com.evtenex.model.Goods;
import com.evtenex.model.ListPage;
import com.evtenex.parser.StoreParser;
import com.evtenex.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保健品列表
 */
public class HealthDrugListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private LinearLayout emptyLayout;
	private ListView listView;

	EvbevoScrollLayout recommendLayout;
	public int screenWidth;
	public int itemWidth = 0;
	private LinearLayout categoryContainer, currentRow;
	private LayoutInflater listInflater;
	int currentScreen;

	/**
	 * isShop is -1 when unknown, and then is_shop is left out of category requests; each list
	 * reply overwrites it.
	 */
	private int pageIndex = 1, isShop = -1; // 页码,保健品来源（1：商城 0：非商城）
	/**
	 * pageSize is sent as count, meaning 10 items per page. loadMode becomes "more" when the
	 * footer is tapped and tells retry which load failed.
	 */
	private String pageSize = "" + 10, loadMode, keyword;
	/**
	 * This is the item total reported by the server; the footer stays until items.size() reaches
	 * it.
	 */
	private int totalCount;
	private String fromSource, categoryId; // 来源,分类id（列表请求使用）
	
	private List items, recommendItems;
	private StoreParser parser;
	private BaseAdapter listAdapter;	

	int recommendChildCount;
	boolean scrollForward;
	private View footerView;
	private ProgressBar progressBar;
	private TextView loadMoreText;
	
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
			// After a failed load-more, pageIndex was already advanced, so decrementing it lets
			// the next footer tap ask for the same page. For example, if page 2 fails, pageIndex
			// is 3 and goes back to 2. The footer and real adapter come back in place of the empty
			// one set on failure.
			if ("more".equals(loadMode)) {
				if ((NetworkState.getInstance(this).isConnected()) && items != null && items.size() > 0) {
					hideStatusBar();
					
					addLoadMoreFooter();
					pageIndex--;
					listView.setAdapter(listAdapter);
					loadMode = null;
				}
				
			} else {
				pageIndex = 1; // the failed first load already advanced it
				// Retry reruns whichever first-load path the screen started with.
				if ("search".equals(fromSource)) {
					hideStatusBar();					
					loadSearchPage(keyword);

				} else {
					hideStatusBar();
					loadCategoryPage();
				}				
			}
			
			break;
			
		case R.id.iv_share:	
			ViewUtils.handleRightButton(this);
			break;
		
		}
	}
	
	@Override
	protected final void initTitleBar() {
		backButton.setImageResource(R.drawable.button_back);
		backButton.setOnClickListener(this);
		
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.goods_car);
		
		titleText.setText("保健品列表");
	}

	/**
	 * 1.发送搜索请求
	 */
	private void loadSearchPage(String keyword) {
		// 请求服务器
		showOverlay();
		
		this.requestParams = new FormParams();
		this.requestParams.put("keyword", keyword); // 搜索关键字
		this.requestParams.put("count", pageSize);
		// The current page is sent and pageIndex moves to the next one; for example, the first
		// call sends page=1 and leaves 2.
		this.requestParams.put("page", String.valueOf(pageIndex++));

		this.httpRequest = new HttpRequest("http://api.health-app.example/yyck/drug/health_drug_list", requestParams, mainCallback);
		this.httpRequest.post(this);
	}
	/**
	 * 2.发送分类请求
	 */
	private void loadCategoryPage() {
		// 请求服务器
		showOverlay();

		this.requestParams = new FormParams();
		this.requestParams.put("cat_id", categoryId); // 分类id
		if (isShop != -1) { // 保健品来源：1：商城，0：非商城
			this.requestParams.put("is_shop", String.valueOf(isShop));
		}
		this.requestParams.put("count", pageSize);
		this.requestParams.put("page", String.valueOf(pageIndex++));

		this.httpRequest = new HttpRequest("http://api.health-app.example/yyck/drug/health_drug_list", requestParams, mainCallback);
		this.httpRequest.post(this);
	}
	
	/**
	 * 获得dp单位对应的像素单位
	 */
	private static int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: at density 1.5, 20dp gives 30.5, which becomes
		// 30.
		return (int) (scale * dipValue + 0.5f);
	}
	/**
	 * 添加"加载更多"布局
	 */
	private void addLoadMoreFooter() {
		// The footer is added only while fewer items than totalCount are loaded and no footer is
		// attached. It is inflated once and reused. items and listInflater must already be set,
		// which both callers ensure.
		if ((items.size() < totalCount) && (listView.getFooterViewsCount() == 0)) {
			if (footerView == null) {
				footerView = listInflater.inflate(R.layout.load_more, null);
			}

			listView.addFooterView(footerView);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setPageLayout(R.layout.health_drug_list);
	
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		
		// 保健品列表	
		listView = (ListView) findViewById(R.id.healthDrugList);
		ViewUtils.setupListView(listView);
		listView.setOnItemClickListener(this);

		// 推荐滚动布局
		recommendLayout = (EvbevoScrollLayout) findViewById(R.id.carouselLayout);
		
		// 推荐保健品布局
		categoryContainer = (LinearLayout) findViewById(R.id.categoryContainer);
		recommendLayout.setScreenChangeListener(new HealthDrugListPageListener(this));
		recommendLayout.setOnTouchUpListener(new HealthDrugListTouchUpListener(this));
		
		
		Intent intent = getIntent();
		fromSource = intent.getStringExtra("from");
		// An intent without is_shop leaves the -1 "unknown" value.
		isShop = intent.getIntExtra("is_shop", -1);
		
		if ("search".equals(fromSource)) {
			keyword = intent.getStringExtra("keyword");
			loadSearchPage(keyword);
		
		} else {
			categoryId = intent.getStringExtra("cat_id");
			// Outside a search, a missing or empty category id sends no request and the screen
			// stays blank.
			if (categoryId != null && !"".equals(categoryId)) {
				loadCategoryPage();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// A position equal to items.size() is the footer row, which sits just after the last item.
		if (items != null && items.size() == position) { // 点击"加载更多布局"					
			loadMode = "more";
			
			if (progressBar == null) {
				progressBar = (ProgressBar) footerView.findViewById(R.id.loadingProgress);
			}
			if (loadMoreText == null) {
				loadMoreText = (TextView) footerView.findViewById(R.id.loadingMsg);
			}
			
			progressBar.setVisibility(View.VISIBLE);
			loadMoreText.setText("正在加载...");
			
			// A search with a blank keyword shows the spinner but sends no request.
			if (("search".equals(fromSource)) && (keyword == null || "".equals(keyword.trim()))) { // 搜索该关键字已经加载完所有数据
				;
				
			} else {	
				this.requestParams = new FormParams();
				if ("search".equals(fromSource)) {
					this.requestParams.put("keyword", keyword);
					
				} else {
					this.requestParams.put("cat_id", categoryId);
					this.requestParams.put("is_shop", String.valueOf(isShop));
				}
				this.requestParams.put("count", pageSize);
				this.requestParams.put("page", String.valueOf(pageIndex++));

				this.httpRequest = new HttpRequest("http://api.health-app.example/yyck/drug/health_drug_list", requestParams, secondCallback);
				this.httpRequest.post(this);				
			}
			
		} else { // 跳转详情页面
			// isShop picks the detail screen: 0 opens the drug detail as a 120 product, 1 opens
			// the mall detail, and any other value does nothing.
			Goods goods = (Goods) items.get(position);
			if (goods == null) {
				return;
			}
		
			if (isShop == 0) { // 非商城保健品
				Intent intent = new Intent(this, DetailDrugActivity.class);
				intent.putExtra("title", goods.name);
				intent.putExtra("isBaojian", "120");
				intent.putExtra("id", ""+goods.id);
				startActivity(intent);
				
			} else if (isShop == 1) { // 商城保健品
				Intent intent = new Intent(this, DetailMallHealthActivity.class);
	
				Bundle bundle = new Bundle();
				bundle.putSerializable("obj", goods);
				intent.putExtra("obj", bundle);
	
				startActivity(intent);
			}
		}		
	}
	
	@Override
	protected final void onRequestFailed(int requestId, int errorCode) {
		// 重置视图
		if (progressBar != null && progressBar.isShown()) { // 当前显示的是加载更多布局
			progressBar.setVisibility(View.GONE);
			loadMoreText.setText("更多");
		}
		
		// If a list was already shown, its footer is removed and an empty adapter replaces it,
		// leaving the panel alone on screen; retry restores both.
		if (listAdapter != null) {
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerView);
			}
			
			HtmlPriceAdapter emptyAdapter = new HtmlPriceAdapter(listInflater, new ArrayList());
			listView.setAdapter(emptyAdapter);
		}
		
		// Error code 5 shows the empty panel, and any other code shows the error panel.
		switch (errorCode) {
		case 5:
			showEmptyPanel();
			break;
		
		default:
			showErrorPanel();
			break;
		}
	}
	@Override
	protected final void onRequestSuccess(int requestId, String responseText) {
		super.onRequestSuccess(requestId, responseText);
		
		ListPage result;
		
		switch (requestId) {
		case 1:
			// The parser is fetched once and reused.
			if (parser == null) {
				parser = StoreParser.getInstance();
			}

			result = parser.parseGoodsResult(responseText);

			if (result != null) {					
				// 元素总数
				totalCount = result.total;
				// The reply's isShop overrides the intent value and drives item taps and later
				// load-more requests.
				isShop = result.isShop;
				
				items = result.list;
				recommendItems = result.hotItems;
				
				// 推荐保健品
				if (recommendItems != null && recommendItems.size() > 0) {
					categoryContainer.setVisibility(View.VISIBLE);
					createCarousel(recommendItems);
				}
				
				// 如果产品条数为空
				if (items == null || items.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					return;
				}
				
				if (listInflater == null) {
					listInflater = LayoutInflater.from(this);
				}

				// 添加"加载更多"布局
				addLoadMoreFooter();
				
				// 非商城保健品
				if (result.isShop == 0) {
					titleText.setText("120保健品列表");
					listAdapter = new HtmlPriceAdapter(listInflater, items);					
		
				} else {
					titleText.setText("商城保健品列表");
					listAdapter = new PriceListAdapter(listInflater, items);
				}
				
				listView.setAdapter(listAdapter);
			} 
			
			break;
			
		case 2: // 加载更多
			if (parser == null) {
				parser = StoreParser.getInstance();
			}
			
			result = parser.parseGoodsResult(responseText);
			if (result != null) {
				// New items are appended to the list the adapter was given, and the adapter is
				// then notified.
				items.addAll(result.list);
				
				listAdapter.notifyDataSetChanged();
				// The footer is removed once items.size() equals totalCount exactly; otherwise its
				// spinner is reset. For example, with a total of 25 and pages of 10, it goes after
				// the third page.
				if ((items.size() == totalCount) && (listView.getFooterViewsCount() > 0)) {
					listView.removeFooterView(footerView);
					
				} else {
					progressBar.setVisibility(View.GONE);
					loadMoreText.setText("更多");
				}
			
			}
			
			break;			
		}
	} 
	
	/**
	 * 创建推荐滚动布局
	 */
	private void createCarousel(List recommendItems) {
		
		// 计算Item的大小
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// Three items share the screen width minus 20dp; for example, 720px at density 2 gives
		// (720 − 40) / 3 = 226.
		itemWidth = (screenWidth - dipToPx(HealthDrugListActivity.this, 20)) / 3;
		
		int j = 0;
		// The row count is the item count divided by three, rounded up; 7 items give 3 rows.
		for (int i = 0; i < Math.ceil(recommendItems.size() / 3.0); i++) {
			currentRow = new LinearLayout(HealthDrugListActivity.this);
			currentRow.setPadding(dipToPx(HealthDrugListActivity.this, 5), 0, 0, 0);
			
			// 设置布局参数
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			currentRow.setLayoutParams(params);
			currentRow.setGravity(Gravity.CENTER);

			// 添加滚动布局
			recommendLayout.addView(currentRow);
			
			for (int k = 0; k < 3; k++, j++) { // 3个一组
				// j wraps to 0 so the last row is filled from the start of the list; with 7 items
				// the third row shows indexes 6, 0 and 1.
				if (j >= recommendItems.size()) {
					j = 0;
				}
				
				final Goods goods = (Goods) recommendItems.get(j);
				View itemView = LayoutInflater.from(this).inflate(R.layout.health_drug_item, null);
				itemView.setOnClickListener(new HealthDrugItemClickListener(this, goods));
				itemView.setOnTouchListener(new HealthDrugListTouchListener(this));

				// 设置药品的名称
				((TextView) itemView.findViewById(R.id.smallTitle)).setText(goods.name);
				
				// 产品小图
				ImageView coverImage = (ImageView) itemView.findViewById(R.id.smallImage);
				TextView nameText = (TextView) itemView.findViewById(R.id.smallTitle);
				coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
				coverImage.setLayoutParams(imageParams);
				// The name label is a quarter of the item width tall and sits at the bottom, over
				// the image.
				FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(itemWidth, itemWidth/4);
				nameParams.gravity = Gravity.BOTTOM;
				nameText.setLayoutParams(nameParams);
				// 添加Item
				currentRow.addView(itemView);
				ImageLoader.display(coverImage, goods.imageUrl, ProjectApplication.drugImageDir,
						R.drawable.default_carousel_image);
			}
		}
		
		// The carousel starts on the first screen, records its screen count, and schedules the
		// first scroll after 2 seconds.
		recommendLayout.snapToScreen(0);
		recommendChildCount = recommendLayout.getChildCount();
		scrollHandler.sendEmptyMessageDelayed(0, 2000);
	}

	// 滚动布局
	Handler scrollHandler = new HealthDrugListScrollHandler(this);
	@Override
	protected void onResume() {
		super.onResume();
		// Any pending scroll message is dropped before a new one is scheduled 3 seconds later.
		scrollHandler.removeMessages(0);
		scrollHandler.sendEmptyMessageDelayed(0, 3000);
	}

}
