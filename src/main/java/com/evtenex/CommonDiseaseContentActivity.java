/*
 * Shows one disease, named by the id and name extras, under three tabs: drug guide text,
 * recommended drugs and related questions. switchTab shows the view for the checked tab and
 * fetches only when nothing is cached: service 1 for the guide, 2 for drugs and 3 for a paged
 * question search by disease name. currentTab is shared state; each response fills its cache but
 * updates views only if its tab is still shown. Retry reloads whichever tab is current.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evtenex.adapter.DrugInfoAdapter;
import com.evtenex.adapter.LabelListAdapter;
import com.evtenex.model.DiseaseQuestionResponse;
import com.evtenex.model.DrugGuideResponse;
import com.evtenex.model.QuestionListItem;
import com.evtenex.model.RecommendDrugItem;
import com.evtenex.model.RecommendDrugResponse;
import com.evtenex.parser.ProductParser;
import com.evtenex.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonDiseaseContentActivity extends BaseActivity implements
		OnItemClickListener, OnCheckedChangeListener {

	private RadioGroup tabGroup;

	private RadioButton drugGuideTab;

	private ListView contentList;

	private TextView contentText;

	private DrugInfoAdapter recommendAdapter;

	private LabelListAdapter questionAdapter;

	private String diseaseId;

	private String diseaseName;

	private View footerView;

	private TextView moreText;

	private ProgressBar loadingBar;

	/**
	 * 1 is the guide, 2 recommended drugs and 3 questions. switchTab sets it; responses, item
	 * clicks and retry read it.
	 */
	private int currentTab = 1;

	/**
	 * Questions gathered across pages; initData creates it before any tab switch can run.
	 */
	private List questions;

	private int totalQuestions;

	private Intent detailIntent;

	/**
	 * Questions per page. Together with currentPage it decides whether more remain: 10 × 2 = 20 <
	 * 25 keeps the footer.
	 */
	private int pageSize = 10;

	/**
	 * Last question page requested; a footer tap raises it before the request goes out.
	 */
	private int currentPage = 1;

	private List recommendDrugs;

	/**
	 * Uses the disease name as the search keyword.
	 */
	private void searchQuestions(String keywords, int count, int page) {
		this.showOverlay();
		this.requestParams = new FormParams();
		requestParams.put("keywords", keywords);
		requestParams.put("count", String.valueOf(count));
		requestParams.put("page", String.valueOf(page));
		this.httpRequest = new HttpRequest(
				"http://api.example/yyck/comdisease/search_que", requestParams,
				thirdCallback);
		this.httpRequest.post(this);
	}

	/**
	 * Hides any status panel first. Each branch then hides the overlay and shows it again only
	 * when it starts a request.
	 */
	private void switchTab(int viewId) {
		this.hideStatusBar();
		switch (viewId) {
		case R.id.rb_drug_guide:
			currentTab = 1;
			this.hideOverlay();
			contentList.setVisibility(View.GONE);
			contentText.setVisibility(View.VISIBLE);
			// Once the guide has loaded, it is shown again without a new request.
			if (drugGuide != null && drugGuide.guideContent != null) {
				if (drugGuide.guideContent != null) {
					contentText.setText(drugGuide.guideContent);
				}
			} else {
				this.showOverlay();
				this.requestParams = new FormParams();
				this.requestParams.put("id", this.diseaseId);
				this.httpRequest = new HttpRequest(
						"http://api.example/yyck/comdisease/drug_guide",
						requestParams, mainCallback);
				this.httpRequest.post(this);
			}
			break;
		case R.id.rb_recommend_drugs:
			currentTab = 2;
			this.hideOverlay();
			contentList.setVisibility(View.VISIBLE);
			contentText.setVisibility(View.GONE);
			// Recommended drugs are not paged, so any footer left by the questions tab is removed.
			if (contentList.getCount() > 0) {
				contentList.removeFooterView(footerView);
			}
			// With no adapter, the list stays hidden until the drug response shows it.
			if (recommendAdapter == null) {
				contentList.setVisibility(View.GONE);
				this.showOverlay();
				this.requestParams = new FormParams();
				this.requestParams.put("id", this.diseaseId);
				this.httpRequest = new HttpRequest(
						"http://api.example/yyck/comdisease/recommend_drug",
						requestParams, secondCallback);
				this.httpRequest.post(this);
			} else {
				contentList.setAdapter(this.recommendAdapter);
			}
			break;
		case R.id.rb_related_questions:
			currentTab = 3;
			this.hideOverlay();
			contentList.setVisibility(View.VISIBLE);
			contentText.setVisibility(View.GONE);
			// With no adapter (not loaded, loaded while another tab showed, or dropped by a
			// failure) the questions are fetched again from page 1 into an emptied list.
			if (questionAdapter == null) {
				contentList.setVisibility(View.GONE);
				questions.clear();
				currentPage = 1;
				this.searchQuestions(diseaseName, pageSize, currentPage);
			} else {
				// Reattaches the footer when more pages remain, for example 10 × 1 = 10 < 23,
				// before setAdapter runs.
				if (pageSize * currentPage < totalQuestions
						&& contentList.getFooterViewsCount() <= 0) {
					contentList.addFooterView(footerView);
				}
				contentList.setAdapter(questionAdapter);
			}
			break;
		}
	}

	@Override
	protected final void initData() {
		// Runs inside BaseActivity.onCreate, before any view or tab exists.
		questions = new ArrayList();
	}

	@Override
	protected final void handleViewClick(int viewId) {
		switch (viewId) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.iv_share:
			ViewUtils.share(this);
			break;
		// Retry clears the current tab's data before reloading; for questions it restarts from
		// page 1.
		case R.id.activity_retry_button:
			switch (currentTab) {
			case 1:
				switchTab(R.id.rb_drug_guide);
				break;
			case 2:
				if (recommendDrugs != null) {
					recommendDrugs.clear();
				}
				switchTab(R.id.rb_recommend_drugs);
				break;
			case 3:
				if (questions != null) {
					questions.clear();
				}
				currentPage = 1;
				switchTab(R.id.rb_related_questions);
				break;
			}
			break;
		}
	}

	@Override
	protected final void onRequestFailed(int serviceId, int errorCode) {
		// Drops both adapters whichever request failed, so the next visit to tab 2 or 3 takes the
		// fetch branch in switchTab.
		questionAdapter = null;
		recommendAdapter = null;
		contentList.setVisibility(View.GONE);
		switch (errorCode) {
		case 5:
			showEmptyPanel();
			break;
		default:
			showErrorPanel();
			break;
		}
	}

	/**
	 * Last parsed response per service; drugGuide also serves as the guide tab's cache.
	 */
	DrugGuideResponse drugGuide = null;

	RecommendDrugResponse recommendDrugList = null;

	DiseaseQuestionResponse questionList = null;

	@Override
	protected final void onRequestSuccess(int serviceId, String responseText) {
		switch (serviceId) {

		case 1:
			final ProductParser parser = ProductParser.getInstance();
			drugGuide = parser.parseGuide(responseText);
			// A guide that arrives after the user has left tab 1 is only cached.
			if (currentTab == 1) {
				this.contentText.setVisibility(View.VISIBLE);
				if (drugGuide.guideContent != null) {
					contentText.setText(drugGuide.guideContent);
				}
			}
			break;
		case 2:
			final ProductParser parser2 = ProductParser.getInstance();
			recommendDrugList = parser2.parseProductList(responseText);
			if (recommendDrugList == null) {
				break;
			}
			recommendDrugs = recommendDrugList.list;
			// Drugs that arrive while another tab shows are kept, but no adapter is made, so tab 2
			// fetches again.
			if ((recommendDrugs != null) & (currentTab == 2)) {
				recommendAdapter = new DrugInfoAdapter(this, recommendDrugs);
				contentList.setVisibility(View.VISIBLE);
				contentList.setAdapter(recommendAdapter);
			}
			break;
		case 3:
			final ProductParser parser3 = ProductParser.getInstance();
			questionList = parser3.parseArticlePage(responseText);
			if (questionList == null) {
				break;
			}
			// Each page is appended, so the list grows by up to pageSize per response.
			questions.addAll(questionList.list);
			totalQuestions = questionList.total;
			if ((questions != null) & (currentTab == 3)) {
				contentList.setVisibility(View.VISIBLE);
				// The footer is removed once all questions are held, for example 10+10+3 = 23 of
				// 23. Otherwise it is added if more remain and reset from its loading state.
				if (questions.size() == totalQuestions
						&& contentList.getFooterViewsCount() > 0) {
					contentList.removeFooterView(footerView);
				} else {
					if (contentList.getFooterViewsCount() <= 0
							&& questions.size() < totalQuestions) {
						contentList.addFooterView(footerView);
					}
					loadingBar.setVisibility(View.GONE);
					moreText.setText("更多");
				}
				// Page 1 gets a new adapter; later pages reuse it and only signal the change.
				if (currentPage == 1) {
					questionAdapter = new LabelListAdapter(this, questions);
					contentList.setAdapter(questionAdapter);
				} else {
					questionAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	@Override
	protected final void initTitleBar() {
		this.backButton.setImageResource(R.drawable.home_hospital_back);
		this.shareButton.setImageResource(R.drawable.home_hospital_share);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switchTab(checkedId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent dataIntent = getIntent();
		if (dataIntent != null) {
			diseaseId = dataIntent.getStringExtra("id");
			diseaseName = dataIntent.getStringExtra("name");
			this.titleText.setText(diseaseName);
		}
		// Both layouts must be in place before the view lookups that follow.
		this.setBodyLayout(R.layout.tabs_task_box);
		this.setPageLayout(R.layout.activity_common_disease_content);
		tabGroup = (RadioGroup) findViewById(R.id.rg_tabs);
		drugGuideTab = (RadioButton) findViewById(R.id.rb_drug_guide);
		contentList = (ListView) findViewById(R.id.lv_common_disease_content);
		contentList.setOnItemClickListener(this);
		contentText = (TextView) findViewById(R.id.tv_common_disease_content);
		// Inflated once and reused each time the footer is attached or removed.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.layout_load_more_button, null);
		moreText = (TextView) footerView.findViewById(R.id.tv_load_more);
		loadingBar = (ProgressBar) footerView
				.findViewById(R.id.progressbar_load_more);
		tabGroup.setOnCheckedChangeListener(this);
		// Checking this button fires onCheckedChanged, which loads the guide, so the listener has
		// to be set just before.
		drugGuideTab.setChecked(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (currentTab) {
		case 2:
			detailIntent = new Intent();
			detailIntent.setClass(this, DetailDrugActivity.class);
			// Positions map straight into recommendDrugs, since that list never carries a footer.
			detailIntent.putExtra("id",
					((RecommendDrugItem) recommendDrugs.get(position)).id);
			detailIntent.putExtra("title",
					((RecommendDrugItem) recommendDrugs.get(position)).drugName);
			startActivity(detailIntent);
			break;
		case 3:
			// A position equal to questions.size() is the footer row; the page counter is raised
			// before the request, for example from 1 to 2.
			if (position == questions.size()) {
				loadingBar.setVisibility(View.VISIBLE);
				moreText.setText("正在加载...");
				this.searchQuestions(diseaseName, pageSize, ++currentPage);
				break;
			}
			detailIntent = new Intent();
			detailIntent.setClass(this, QuestionContentActivity.class);
			detailIntent.putExtra("id",
					((QuestionListItem) questions.get(position)).id);
			detailIntent.putExtra("question",
					((QuestionListItem) questions.get(position)).title);
			startActivity(detailIntent);
			break;
		}
	}
}
