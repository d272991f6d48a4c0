/*
 * Shows drug search results for the keyword and type from the intent, split into three tabs: every
 * drug, drug_type "1" and drug_type "2". Each tab keeps its own rows, page, total, loading flag,
 * empty flag and adapter. onRequestSuccess fills the allDrugs, westernDrugs or chineseDrugs state
 * for request types 1, 2 and 3. All tabs share one ListView and one footer, so a reply only
 * touches those views while its tab is checked. Switching tabs either reattaches a tab's adapter
 * or requests its first page, and tapping the footer row requests the next page.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evbevo.struct.request.TaskListener;
import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evtenex.adapter.DrugListAdapter;
import com.evtenex.model.DrugListResponse;
import com.evtenex.model.DrugSummary;
import com.evtenex.parser.DrugParser;

import java.util.ArrayList;
import java.util.List;

public class DrugSearchListActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener{
	/**
	 * Rows gathered so far for each tab. Each list is null until that tab's first reply, and it is
	 * set back to null when a tab without an adapter is reopened.
	 */
	private List allDrugs;
	private List westernDrugs;
	private List chineseDrugs;
	
	/**
	 * The 1-based page last requested for each tab.
	 */
	private int allPage = 1;
	private int westernPage = 1;
	private int chinesePage = 1;
	
	/**
	 * The totals reported by each tab's last reply. They are compared with the row count to decide
	 * whether the footer offers more.
	 */
	private int allTotal;
	private int westernTotal;
	private int chineseTotal;
	
	/**
	 * Set when a footer tap starts a next-page load, and cleared by that tab's reply or by any
	 * failure. While set, further footer taps on that tab do nothing.
	 */
	private boolean allLoading;
	private boolean westernLoading;
	private boolean chineseLoading;
	
	/**
	 * Set once a reply leaves the tab with no rows. Nothing clears it, so that tab shows emptyView
	 * on every later switch.
	 */
	private boolean allEmpty;
	private boolean westernEmpty;
	private boolean chineseEmpty;
	
	private ListView resultListView;
	private LayoutInflater inflater;
	/**
	 * Created on a tab's first non-empty reply while that tab is checked. Its presence tells
	 * onCheckedChanged to reuse the stored rows instead of sending a request.
	 */
	private DrugListAdapter allAdapter;
	private DrugListAdapter westernAdapter;
	private DrugListAdapter chineseAdapter;
	
	private LinearLayout emptyView;
	private RadioGroup categoryGroup;
	private RadioButton allRadio, westernRadio, chineseRadio;
	/**
	 * A single footer shared by all tabs. updateFooter adds it once and afterwards only changes
	 * its visibility and text.
	 */
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	
	private String keyword;
	private String searchType;
	
	@Override
	protected final void initData() {
		
	}
	
	private void openDrugDetail(DrugSummary drug) {
		if (drug != null) {
			Intent intent = new Intent(this, DetailDrugActivity.class);
			intent.putExtra("id", drug.id);
			intent.putExtra("title", drug.name);
			startActivity(intent);
		}
	}
	
	/**
	 * showProgress is true for first pages and retries. It is false for footer loads, which show
	 * the footer spinner instead.
	 */
	private void requestDrugList(String type, String keyword, String drugType, TaskListener requestCallback, int currentPage, boolean showProgress) {
		if (showProgress) {
			showOverlay();
		}
		
		hideStatusBar();
		
		requestParams = new FormParams();
		// A null or empty type or keyword means nothing is posted.
		if(type!=null&&!"".equals(type)&&keyword!=null&&!"".equals(keyword)){
			requestParams.put("type", type);
			requestParams.put("keyword", keyword);
			requestParams.put("page", String.valueOf(currentPage));
			// The all tab passes null here, so its request carries no drug_type.
			if (drugType != null) {
				requestParams.put("drug_type", drugType);
			}
			httpRequest = new HttpRequest("http://api.service.example/yyck/drug/drug_list", requestParams, requestCallback);
			httpRequest.post(this);
		}
	}
	
	/**
	 * Looks up the footer's spinner and label on every call. While loading it shows the spinner;
	 * otherwise it compares the rows with the total.
	 */
	private void updateFooter(boolean isLoading, int size, int total) {
		Log.e("DrugSerchListActivity=====>>", "");
		footerView.setVisibility(View.VISIBLE);
		
		if (resultListView.getFooterViewsCount() == 0) {
			resultListView.addFooterView(footerView);
		}
		
		footerProgress = (ProgressBar) footerView.findViewById(com.evtenex.R.id.pb_listview_loading);
		footerText = (TextView) footerView.findViewById(com.evtenex.R.id.tv_listview_loading);
		
		if (isLoading) {
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("正在加载...");
		} else {
			try{
				// With 20 of 25 rows loaded the footer offers more. At 25 of 25 it is hidden but
				// stays attached to the list.
				if (size >= total) {
					if (resultListView.getFooterViewsCount() > 0) {
						footerView.setVisibility(View.GONE);
						Log.e("DrugSerchListActivity=====>>", "");
					}
				} else {
					footerProgress.setVisibility(View.GONE);
					footerText.setText("更多");
				}
			}catch(Exception e){
				e.printStackTrace();
				footerProgress.setVisibility(View.GONE);
				footerText.setText("更多");
			}
			
		}
	}
	
	@Override
	protected final void handleViewClick(int id) {
		switch (id){
		case R.id.activity_retry_button:
			hideStatusBar();
			if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_all) {
				if (allDrugs != null) {
					// Resumes after the pages already held: 20 rows give ceil(2.0)+1 = 3, and 15
					// rows give ceil(1.5)+1 = 3.
					allPage = (int) Math.ceil(allDrugs.size()/10.0) + 1;
				} else {
					allPage = 1;
				}
				requestDrugList(searchType, keyword, null, mainCallback, allPage, true);
			} else if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_western) {
				if (westernDrugs != null) {
					westernPage = (int) Math.ceil(westernDrugs.size()/10.0) + 1;
				} else {
					westernPage = 1;
				}
				requestDrugList(searchType, keyword, String.valueOf(1), secondCallback,
						westernPage, true);
			} else if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_chinese) {
				if (chineseDrugs != null) {
					chinesePage = (int) Math.ceil(chineseDrugs.size()/10.0) + 1;
				} else {
					chinesePage = 1;
				}
				requestDrugList(searchType, keyword, String.valueOf(2), thirdCallback,
						chinesePage, true);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected final void onRequestFailed(int requestType, int failedReason) {
		// Any failure clears all three loading flags, so every tab's footer can be tapped again.
		resultListView.setVisibility(View.GONE);
		
		allLoading = false;
		westernLoading = false;
		chineseLoading = false;
		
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
		super.onRequestSuccess(requestType, responseString);
		switch (requestType) {
		case 1:
			// The flag is cleared first so that updateFooter below shows the more-or-hidden state
			// rather than the spinner.
			allLoading = false;
			
			DrugListResponse drugPage = DrugParser.getInstance().parseDrugList(responseString);
			if (drugPage != null) {
				allTotal = drugPage.total;
			
				if (allDrugs == null) {
					allDrugs = new ArrayList();
				}
				
				if (drugPage.list != null) {
					allDrugs.addAll(drugPage.list);
				}
				
				// Emptiness is judged on all rows gathered so far, so only a reply that leaves the
				// tab with no rows at all marks it empty.
				if (allDrugs.size() == 0) {
					allEmpty = true;
					// When this tab is not checked, its rows are stored without touching the
					// shared views.
					if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_all) {
						emptyView.setVisibility(View.VISIBLE);
						resultListView.setVisibility(View.GONE);
					}
				} else {
					if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_all) {
						updateFooter(allLoading, allDrugs.size(), allTotal);
						
						resultListView.setVisibility(View.VISIBLE);
						// The adapter is attached once, and later pages reach the screen through
						// notifyDataSetChanged.
						if (allAdapter == null) {
							allAdapter = new DrugListAdapter(inflater, allDrugs);
							resultListView.setAdapter(allAdapter);
						}
						allAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 2:
			westernLoading = false;
			
			DrugListResponse drugPage2 = DrugParser.getInstance().parseDrugList(responseString);
			if (drugPage2 != null) {
				westernTotal = drugPage2.total;
				
				if (westernDrugs == null) {
					westernDrugs = new ArrayList();
				}
				
				if (drugPage2.list != null) {
					westernDrugs.addAll(drugPage2.list);
				}
				// Same flow as the all tab, but with the westernDrugs state and the
				// rb_drugsearch_western tab.
				if (westernDrugs == null || westernDrugs.size() == 0) {
					westernEmpty = true;
					if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_western) {
						emptyView.setVisibility(View.VISIBLE);
						resultListView.setVisibility(View.GONE);
					}
				} else {
					if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_western) {
						updateFooter(westernLoading, westernDrugs.size(), westernTotal);
						
						resultListView.setVisibility(View.VISIBLE);
						if (westernAdapter == null) {
							westernAdapter = new DrugListAdapter(inflater, westernDrugs);
							resultListView.setAdapter(westernAdapter);
						}
						westernAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 3:
			chineseLoading = false;
			
			DrugListResponse drugPage3 = DrugParser.getInstance().parseDrugList(responseString);
			if (drugPage3 != null) {
				chineseTotal = drugPage3.total;
			
				if (chineseDrugs == null) {
					chineseDrugs = new ArrayList();
				}
				
				if (drugPage3.list != null) {
					chineseDrugs.addAll(drugPage3.list);
				}
				// Same flow as the all tab, but with the chineseDrugs state and the
				// rb_drugsearch_chinese tab.
				if (chineseDrugs == null || chineseDrugs.size() == 0) {
					chineseEmpty = true;
					if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_chinese) {
						emptyView.setVisibility(View.VISIBLE);
						resultListView.setVisibility(View.GONE);
					}
				} else {
					if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_chinese) {
						updateFooter(chineseLoading, chineseDrugs.size(), chineseTotal);
						
						resultListView.setVisibility(View.VISIBLE);
						if (chineseAdapter == null) {
							chineseAdapter = new DrugListAdapter(inflater, chineseDrugs);
							
							resultListView.setAdapter(chineseAdapter);
						}
						chineseAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		}
	}
	
	@Override
	protected final void initTitleBar() {
		backButton.setVisibility(View.INVISIBLE);
		shareButton.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every switch first shows the list, hides emptyView, the status bar and the overlay, and
		// then applies the new tab's own state.
		emptyView.setVisibility(View.GONE);
		resultListView.setVisibility(View.VISIBLE);
		hideStatusBar();
		hideOverlay();
		
		switch (checkedId) {
		case R.id.rb_drugsearch_all:
			if (allEmpty) {
				emptyView.setVisibility(View.VISIBLE);
				resultListView.setVisibility(View.GONE);
			} else {
				if (allDrugs != null) {
					updateFooter(allLoading, allDrugs.size(), allTotal);
				}
				
				// A tab that already has an adapter is restored from memory. Otherwise rows that
				// arrived while another tab was shown are dropped and its first page is requested,
				// with the list hidden until the response arrives.
				if (allAdapter != null) {
					resultListView.setAdapter(allAdapter);
				} else {
					allDrugs = null;
					allPage = 1;
					resultListView.setVisibility(View.GONE);
					requestDrugList(searchType, keyword, null, mainCallback, allPage, true);
				}
			}
			break;
		case R.id.rb_drugsearch_western:
			if (westernEmpty) {
				emptyView.setVisibility(View.VISIBLE);
				resultListView.setVisibility(View.GONE);
			} else {
				if (westernDrugs != null) {
					updateFooter(westernLoading, westernDrugs.size(), westernTotal);
				}
				
				if (westernAdapter != null) {
					resultListView.setAdapter(westernAdapter);
				} else {
					westernDrugs = null;
					westernPage = 1;
					resultListView.setVisibility(View.GONE);
					requestDrugList(searchType, keyword, String.valueOf(1),
							secondCallback, westernPage, true);
				}
			}
			break;
		case R.id.rb_drugsearch_chinese:
			if (chineseEmpty) {
				emptyView.setVisibility(View.VISIBLE);
				resultListView.setVisibility(View.GONE);
			} else {
				if (chineseDrugs != null) {
					updateFooter(chineseLoading, chineseDrugs.size(), chineseTotal);
				}
				
				if (chineseAdapter != null) {
					resultListView.setAdapter(chineseAdapter);
				} else {
					chineseDrugs = null;
					chinesePage = 1;
					resultListView.setVisibility(View.GONE);
					requestDrugList(searchType, keyword, String.valueOf(2),
							thirdCallback, chinesePage, true);
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setBodyLayout(R.layout.drug_header_bar);
		setPageLayout(R.layout.drug_search_list_page);
		
		inflater = LayoutInflater.from(this);
		
		emptyView = (LinearLayout) findViewById(R.id.ll_error_panel);
		
		resultListView = (ListView) findViewById(R.id.lv_drug_list);
		resultListView.setOnItemClickListener(this);
		
		categoryGroup = (RadioGroup) findViewById(R.id.rg_drugsearch_category);
		allRadio = (RadioButton) findViewById(R.id.rb_drugsearch_all);
		westernRadio = (RadioButton) findViewById(R.id.rb_drugsearch_western);
		chineseRadio = (RadioButton) findViewById(R.id.rb_drugsearch_chinese);
		
		footerView = inflater.inflate(R.layout.loading_footer, null);
		
		allRadio.setText("全部");
	    westernRadio.setText("西药");
	    chineseRadio.setText("中成药");
	   
		// The first tab is checked before the listener is registered, so onCheckedChanged does not
		// fire and the request below is the only first-page load.
		allRadio.setChecked(true);
		categoryGroup.setOnCheckedChangeListener(this);
		
		Intent intent = getIntent();
		
		if (intent != null) {
			keyword = intent.getStringExtra("keyword");
			// A missing keyword shows as "null" in the title.
			titleText.setText(keyword + "-搜索结果");
			searchType = intent.getStringExtra("type");
			
			requestDrugList(searchType, keyword, null,mainCallback, allPage, true);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {
		if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_all) {
			// A position equal to the list size is the footer row, which requests the next page
			// instead of opening a detail, unless that page is still loading.
			if (allDrugs.size() != position) {
				openDrugDetail((DrugSummary)allDrugs.get(position));
			} else if (!allLoading) {
				allLoading = true;
				updateFooter(allLoading, allDrugs.size(), allTotal);
				
				// The page is incremented before sending. With showProgress false the overlay
				// stays off while the footer spinner runs.
				requestDrugList(searchType, keyword, null, mainCallback, ++allPage,false);
			}
		} else if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_western) {
			if (westernDrugs.size() != position) {
				openDrugDetail((DrugSummary)westernDrugs.get(position));
			} else if (!westernLoading) {
				westernLoading = true;
				updateFooter(westernLoading, westernDrugs.size(), westernTotal);
				
				requestDrugList(searchType, keyword, "1", secondCallback, ++westernPage,false);
			}
		} else if (categoryGroup.getCheckedRadioButtonId() == R.id.rb_drugsearch_chinese) {
			if (chineseDrugs.size() != position) {
				openDrugDetail((DrugSummary)chineseDrugs.get(position));
			} else if (!chineseLoading) {
				chineseLoading = true;
				updateFooter(chineseLoading, chineseDrugs.size(), chineseTotal);
				
				requestDrugList(searchType, keyword, "2", thirdCallback,
						++chinesePage,false);
			}
		}
	}
}
