/*
 * Shows a remedy article as an expandable list of sections. When opened from favorites, it uses
 * the article held in FamilyPyxidesActivity.selectedPractical and makes no request. Otherwise it
 * posts the int id extra and parses the reply with CategoryParser. Both paths fill the adapter,
 * open the first group and fade the hint. The favorite icon and bindAction use type 4, with
 * collectContent holding the article's JSON.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evtenex.adapter.ExpandableSectionAdapter;
import com.evtenex.db.dao.CollectDao;
import com.evtenex.model.ArticleDetail;
import com.evtenex.parser.CategoryParser;
import com.evtenex.util.ViewUtils;

public class DetailPianfangActivity extends BaseActivity {
    private ArticleDetail pianfang;
	private ExpandableListView listView;
	private String collectContent;
	private TextView hintView;
	private AlphaAnimation fadeAnimation;
	private CollectDao collectDao;
	private ImageView favoriteButton,barShareButton;
	private ImageView commentButton;
	/**
	 * -1 means the intent carried no id; the request and the retry are skipped for that value.
	 */
	int pianfangId;
	@Override
	protected final void initData() {
		
	}
	
	private void loadDetail(int id) {
		showOverlay();
		this.requestParams = new FormParams();
		this.requestParams .put("id", String.valueOf(id));
		this.httpRequest = new HttpRequest("http://api.medinfo.example/yyck/xipifa/get",this.requestParams, this.mainCallback);
		this.httpRequest.post(this);
	}
	@Override
	protected final void handleViewClick(int id) {
		super.handleViewClick(id);
		switch (id) {
		case R.id.activity_retry_button:
			hideStatusBar();
			if(pianfangId!=-1)
				loadDetail(pianfangId);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_share:
			ViewUtils.share(this);
			break;
		default:
			// Favorite and bar clicks do nothing until an article is present, whether from the
			// favorites path or from a parsed response.
			if(pianfang==null) return ;
			if(collectDao==null)
				collectDao=new CollectDao(DetailPianfangActivity.this);
			// collectContent is either the raw response or the article's json field, depending on
			// which path set pianfang.
			ViewUtils.bindAction(favoriteButton, DetailPianfangActivity.this, id, pianfang.id, collectContent, 4, 4,collectDao,new DetailPianfangListener(this));
			break;
		}
	}

	@Override
	protected final void onRequestFailed(int requestType, int errorType) {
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
	protected final void onRequestSuccess(int requestType,String resultJsonString) {
		super.onRequestSuccess(requestType, resultJsonString);
		switch (requestType) {
		case 1:
			// The raw response is kept in collectContent. The collect path restores collectContent from pianfang.json
			// instead.
			collectContent=resultJsonString;
			CategoryParser parser=CategoryParser.getInstance();
			pianfang=parser.parseSectionGroup(collectContent);
			titleText.setText(pianfang.title);
			listView.setAdapter(new ExpandableSectionAdapter(this, pianfang));
			// Group 0 is opened so the first section shows without a tap; the hint then fades over
			// 5000 ms.
			listView.expandGroup(0);
			ViewUtils.startAnimation(fadeAnimation, hintView);

			break;

		default:
			break;
		}
	}

	@Override
	protected final void initTitleBar() {
		this.backButton.setImageResource(R.drawable.iphone_nav_back_wood);
		this.shareButton.setVisibility(View.VISIBLE);
		this.titleText.setText(R.string.pianfang_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageLayout(R.layout.activity_detail_pianfang);
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(5000);
		hintView = (TextView) findViewById(R.id.detail_pianfang_hint);
		listView = (ExpandableListView) findViewById(R.id.detail_pianfang_list);
		ViewUtils.setupListView(listView);
		favoriteButton=(ImageView)findViewById(R.id.detail_drug_favorite);
		barShareButton=(ImageView)findViewById(R.id.detail_drug_share);
		commentButton = (ImageView) findViewById(R.id.detail_drug_cart);
		favoriteButton.setOnClickListener(this);
		this.barShareButton.setOnClickListener(this);
		this.commentButton.setOnClickListener(this);
		
		Intent intent=getIntent();
		String from=intent.getStringExtra("from");
		if("collect".equals(from)){//收藏夹过来
			// Reads shared static state, so this path depends on selectedPractical having been set
			// before this activity starts.
			pianfang = FamilyPyxidesActivity.selectedPractical;
			if(pianfang!=null){
				// The string id is parsed to an int so that a retry can reuse loadDetail.
				pianfangId=Integer.valueOf(pianfang.id);
				collectContent=pianfang.json;
				titleText.setText(pianfang.title);
				if(collectDao==null)
					collectDao=new CollectDao(DetailPianfangActivity.this);
				ViewUtils.loadDrugImage(collectDao, pianfang.id, favoriteButton, 4);
				listView.setAdapter(new ExpandableSectionAdapter(this, pianfang));
				listView.expandGroup(0);
				ViewUtils.startAnimation(fadeAnimation, hintView);
			}
			
		}else{
			// getIntExtra returns the -1 default when the extra is absent.
			pianfangId=intent.getIntExtra("id", -1);
			if(pianfangId!=-1){
				if(collectDao==null)
					collectDao=new CollectDao(DetailPianfangActivity.this);
				// The favorite state is loaded from the id without waiting for the request to
				// return.
				ViewUtils.loadDrugImage(collectDao, String.valueOf(pianfangId), favoriteButton, 4);
				loadDetail(pianfangId);
			}
		}
	}
	
}
