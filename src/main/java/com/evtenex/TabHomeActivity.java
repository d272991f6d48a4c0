/*
 * Builds the home tab: a rotating banner strip with a position indicator, a search box, a
 * promotion button and a fixed four-entry menu. onCreate first fills the banner with the two
 * bundled images, then posts a request for banner records. Its reply is parsed by BannerParser and
 * stored in bannerMap by slot, and the banner is rebuilt. Each rebuild clears the strip, adds one
 * image per slot, resets the indicator and rewires the scroll listeners. It also schedules handler
 * message 0 after two seconds. Menu taps map list positions to the entries made in initData,
 * logging a tracking event first when tracking is on.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.xp.view.b;
import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.image.ImageLoader;
import com.evbevo.struct.util.ToastHelper;
import com.evbevo.struct.widget.EvbevoScrollLayout;
import com.evbevo.struct.widget.EvbevoScrollerPositionIndicator;
import com.evtenex.adapter.IconListAdapter2;
import com.evtenex.model.DrugRecord;
import com.evtenex.model.KeyValueItem;
import com.evtenex.parser.BannerParser;
import com.evtenex.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Set to true and currentPage to 0 at each banner rebuild.
	 */
	boolean initializing;
	private ListView listView;
	private IconListAdapter2 menuAdapter;
	private Intent intent;
	private List bannerList;
	DrugRecord banner;
	/**
	 * Maps slot index (server order minus one) to its DrugRecord. Created in onCreate before the
	 * first refreshBanner, which reads it.
	 */
	Map bannerMap;
	private EditText searchInput;
	private Button searchButton;

	private List menuItems = null;

	EvbevoScrollLayout scrollLayout;
	EvbevoScrollerPositionIndicator indicator;
	int pageCount;
	int currentPage;
	/**
	 * Bundled fallback images for slots 0 and 1. bannerCount starts at 2, so the strip always has
	 * at least two pages.
	 */
	private int[] bannerImages = new int []{R.drawable.drug_banner, R.drawable.drug_banner2};
	private int bannerCount = 2;

	/**
	 * Built with this activity; refreshBanner clears and re-posts its message 0.
	 */
	Handler handler = new BannerHandler(this);

	private void refreshBanner(){

		// Dropping any pending message 0 first keeps repeated rebuilds from stacking extra timers.
		handler.removeMessages(0);
		currentPage = 0;
		initializing = true;
		scrollLayout.removeAllViews();

		for(int i=0; i<bannerCount; i++){
			// The int index is autoboxed to an Integer key, matching the keys stored in
			// onRequestSuccess; an empty slot yields null.
			DrugRecord banner = (DrugRecord)bannerMap.get(i);
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			if(banner != null && !TextUtils.isEmpty(banner.getImageUrl()) && banner.getImageUrl().startsWith("http://")){
				ImageLoader.display(image, banner.getImageUrl(), ProjectApplication.bannerImageDir);
			}else{
				// Slots 2 and above without a usable URL keep a blank ImageView, since only two
				// bundled images exist.
				if(i < 2)
					image.setBackgroundResource(bannerImages[i]);
			}
			scrollLayout.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}

		// One view is added per slot, so this equals bannerCount, and the indicator shows that
		// many dots.
		pageCount = scrollLayout.getChildCount();
		indicator.setCount(pageCount);
		indicator.setCurrentIndex(0);

		// All four listeners are created anew on each rebuild, each holding this activity.
		scrollLayout.setScreenChangeListener(new BannerScrollListener(this));
		scrollLayout.setOnPageTapListener(new BannerPageListener(this));
		scrollLayout.setOnTouchDownListener(new BannerTouchListener(this));
		scrollLayout.setOnTouchUpListener(new BannerIndicatorListener(this));

		handler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	protected final void initData() { 
		// The order of the adds below fixes the list positions that onItemClick switches on: 0 to
		// 3.
		menuItems = new ArrayList();
		
		KeyValueItem kv = null;
		
		{
			kv = new KeyValueItem();
			kv.iconId = R.drawable.home_disease;
			kv.label = "常见疾病";
			menuItems.add(kv);
		}
		{
			kv = new KeyValueItem();
			kv.iconId = R.drawable.home_medicine;
			kv.label = "对症找药";
			menuItems.add(kv);
		}
		
		{
			kv = new KeyValueItem();
			kv.iconId = R.drawable.home_drug;
			kv.label = "用药指导";
			menuItems.add(kv);
		}
		
		{
			kv = new KeyValueItem();
			kv.iconId = R.drawable.home_pharmacy;
			kv.label = "家庭药箱";
			menuItems.add(kv);
		}
	}

	@Override
	protected final void handleViewClick(int id) {
		super.handleViewClick(id);
		switch (id) {
		case R.id.studio_cuxiao_button:
			if (ProjectApplication.trackingEnabled) {
				// Each tracking call passes a fixed event number: 11 here, 1 for search and 3 to 6
				// for the menu rows.
				ViewUtils.trackEvent(11, TabHomeActivity.this);
			}
			com.umeng.xp.b.a.E = false;
			b adInvoker = new b(ProjectApplication.sharedContext, new com.umeng.xp.c.a());
			adInvoker.a();
			break;
		case R.id.studio_search_button:
			if (ProjectApplication.trackingEnabled) {
				ViewUtils.trackEvent(1, TabHomeActivity.this);
			}

			String name = searchInput.getText().toString();
			// Blank or whitespace-only input shows a long toast and starts no search.
			if (name == null || "".equals(name.trim())) {
				ToastHelper.showLongToast(this, "药品名称不能为空");
			} else {
				// Searches by name: the type extra is "name" and the typed text goes unchanged as
				// keyword.
				Intent result = new Intent(this, DrugSearchListActivity.class);
				result.putExtra("type", "name");
				result.putExtra("keyword", name);
				startActivity(result);
			}
			break;
		}
	}


	@Override
	protected final void onRequestFailed(int from, int responseCode) {
		super.onRequestFailed(from, responseCode);
	}

	@Override
	protected final void onRequestSuccess(int from, String responseString) {
		switch (from) {
		// A null parsed list leaves the banner as it was; otherwise every record is applied before
		// a single rebuild.
		case 1:
			BannerParser parser = BannerParser.getInstance();
			bannerList = parser.parseBanners(responseString);

			if(bannerList != null){
				for (int i = 0; i < bannerList.size(); i++) {
					DrugRecord banner = (DrugRecord)bannerList.get(i);
					if(banner != null){
						// The server order is a one-based slot. A record with the same order
						// replaces an earlier one, and bannerCount only grows: with records
						// ordered 1 to 3 it becomes 3.
						bannerMap.put(banner.getOrder() - 1, banner);
						bannerCount = (bannerCount > banner.getOrder()) ? bannerCount : banner.getOrder();
					}
				}
				this.refreshBanner();
			}
		}
	}

	@Override
	protected final void initTitleBar() {
		this.backButton.setImageResource(R.drawable.home_logo);
		this.shareButton.setVisibility(View.INVISIBLE);
		this.titleText.setText(R.string.title_home);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageLayout(R.layout.activity_tab_home);

		scrollLayout = (EvbevoScrollLayout) findViewById(R.id.homeSroll);
		indicator = (EvbevoScrollerPositionIndicator) findViewById(R.id.homeImageScrollDot);
		// The scroll position is reset before the first banner build.
		scrollLayout.resetCurrentScreen();
		indicator.setDotResources();

		// Must exist before refreshBanner on the next line, which reads it; while empty, both
		// slots show bundled images.
		bannerMap = new HashMap();
		refreshBanner();

		searchButton = (Button)this.findViewById(R.id.studio_search_button);
		searchButton.setOnClickListener(this);
		this.findViewById(R.id.studio_cuxiao_button).setOnClickListener(this);

		searchInput = (EditText)this.findViewById(R.id.studio_search_input);

		listView = (ListView) this.findViewById(R.id.tab1_tab_listview);
		ViewUtils.setupListView(listView);
		listView.setOnItemClickListener(this);

		// Relies on initData having filled menuItems before this point; otherwise the adapter is
		// given null.
		menuAdapter = new IconListAdapter2(this, this.menuItems);
		listView.setAdapter(menuAdapter);

		// app=1 and os=0 go with the banner request through the inherited requestParams, and the
		// reply arrives at onRequestSuccess.
		requestParams = new FormParams();
		requestParams.put("app", "1");
		requestParams.put("os", "0");

		httpRequest = new HttpRequest("http://service.health.example/common/lht", requestParams, mainCallback);
		httpRequest.post(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is the first entry added in initData, through position 3 for the fourth.
		switch (position) {
		case 0:
			if (ProjectApplication.trackingEnabled) {
				ViewUtils.trackEvent(3, TabHomeActivity.this);
			}

			intent = new Intent();
			intent.setClass(this, CommonDiseaseActivity.class);

			startActivity(intent);
			break;
		case 1:
			if (ProjectApplication.trackingEnabled) {
				ViewUtils.trackEvent(4, TabHomeActivity.this);
			}
			intent = new Intent(TabHomeActivity.this, Sympt4MedicineActivity.class);
			startActivity(intent);
			break;
			
		case 2:
			if (ProjectApplication.trackingEnabled) {
				ViewUtils.trackEvent(5, TabHomeActivity.this);
			}
			intent = new Intent(TabHomeActivity.this, DrugGuideActivity.class);
			startActivity(intent);
			break;
			
		case 3:
			if (ProjectApplication.trackingEnabled) {
				ViewUtils.trackEvent(6, TabHomeActivity.this);
			}
			intent = new Intent(TabHomeActivity.this, FamilyPyxidesActivity.class);
			startActivity(intent);
			break;
		}
	}
}
