/*
 * Shows an alphabetical, sectioned list of symptom or disease names and opens a drug search for
 * the name picked or typed. onCreate posts the stored drug_version (default "1") to the data
 * endpoint. The reply's names either come through SymptomRepository or, when the reply is "[]" or
 * a preference forces local data, are all read from DrugDao. The full list is kept in allItems,
 * and typing filters through DrugDao queries. Every list shown goes through showSymptomList, which
 * groups by code, sorts the groups and rebuilds displayItems for both the adapter and the click
 * handler.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.util.PreferenceStore;
import com.evbevo.struct.util.ToastHelper;
import com.evtenex.adapter.SectionAdapter;
import com.evtenex.common.Constants;
import com.evtenex.db.dao.DrugDao;
import com.evtenex.model.NameCodePair;
import com.evtenex.parser.SymptomRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Sympt4MedicineActivity extends BaseActivity implements TextWatcher,
		OnItemClickListener {

	private Button searchButton;
	private EditText inputView;
	private LayoutInflater inflater;
	private String inputText;
	private List filteredItems;
	private ListView listView;
	private DrugDao drugDao;
	/**
	 * Flattened rows: each group's upper-cased key followed by its names. onItemClick indexes it
	 * by position, so it has to match the adapter set last.
	 */
	private List displayItems;
	/**
	 * Full list from the last successful load, shown again when the input is cleared; null until a
	 * reply arrives.
	 */
	private List allItems;

	private void loadDrugData(String drugVersion) {
		showOverlay();
		requestParams = new FormParams();
		requestParams.put("type", "2");
		requestParams.put("drug_version", drugVersion);
		httpRequest = new HttpRequest("http://app.example/yyck/data", requestParams,
				mainCallback);
		httpRequest.post(Sympt4MedicineActivity.this);
	}

	private void showSymptomList(List result) {
		// A null list becomes empty, giving an adapter with no rows.
		if (result == null) {
			result = new ArrayList();
		}
		Map resultMap = new HashMap();
		// Groups names by code. For example, codes b, a, b with names X, Y, Z give a:[Y] and b:[X,
		// Z].
		for (Iterator it = result.iterator(); it.hasNext();) {
			NameCodePair item = (NameCodePair) it.next();
			String letter = item.getCode();
			String name = item.getName();
			if (resultMap.containsKey(letter)) {
				List nameList = (List) resultMap.get(letter);
				nameList.add(name);
			} else {
				List nameList = new ArrayList();
				nameList.add(name);
				resultMap.put(letter, nameList);
			}
		}
		// 按首识字母排序
		Object[] keys = resultMap.keySet().toArray();
		// String keys sort in natural order, so uppercase codes come before lowercase ones and "A"
		// and "a" stay separate groups.
		Arrays.sort(keys);
		// 根据分组情况加入所有数据
		displayItems = new ArrayList();
		for (int i = 0, size = keys.length; i < size; i++) {
			// Continuing the example, displayItems becomes [A, Y, B, X, Z]. Two codes that differ
			// only in case give two headers with the same text.
			displayItems.add(((String) keys[i]).toUpperCase());
			displayItems.addAll((Collection) resultMap.get(keys[i]));
		}
		if (inflater == null) {
			// Created on first use, whether that comes from a reply or from typing, and reused
			// after that.
			inflater = LayoutInflater.from(this);
		}
		SectionAdapter adapter = new SectionAdapter(inflater, displayItems);
		listView.setAdapter(adapter);
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void handleViewClick(int v) {
		super.handleViewClick(v);
		switch (v) {
		case R.id.activity_retry_button:
			hideStatusBar();
			loadDrugData(PreferenceStore.getInstance(this).getString(
					"drug_version", "1"));
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.searchButton:
			String keyword = inputView.getText().toString();
			// getText().toString() gives "" for an empty field, so only that case shows the toast.
			// The keyword is not trimmed here.
			if (keyword == null || "".equals(keyword)) {
				ToastHelper.showShortToast(this, "请输入疾病或者症状名称");
			} else {
				Intent intent = new Intent(this, DrugSearchListActivity.class);
				intent.putExtra("type", "disease");
				intent.putExtra("keyword", keyword);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected final void onRequestFailed(int what, int failedCode) {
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
		Log.e("====Sympt4MedicineActivity=====>>", "");
		switch (what) {
		case 1:
			// A "[]" reply, or KEY_USE_LOCAL_DRUG_DATA set true, loads every name from DrugDao.
			// Otherwise SymptomRepository builds the list from the reply.
			if ("[]".equals(result)
					|| PreferenceStore.getInstance(this).getBoolean(
							Constants.KEY_USE_LOCAL_DRUG_DATA, false)) {
				allItems = drugDao.queryAll();
				showSymptomList(allItems);
			} else {
				allItems = SymptomRepository.getInstance().loadSymptoms(this,
						result);
				showSymptomList(allItems);
			}
			break;
		}
	}

	@Override
	protected final void initTitleBar() {
		backButton.setImageResource(R.drawable.btn_back_yellow);
		shareButton.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.titleSymptom4Medicine);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setPageLayout(R.layout.activity_search);
		listView = (ListView) findViewById(R.id.symptomList);
		searchButton = (Button) findViewById(R.id.searchButton);
		inputView = (EditText) findViewById(R.id.inputText);
		inputView.addTextChangedListener(this);
		searchButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		drugDao = new DrugDao(this);
		// Until this reply arrives, allItems is null and clearing the input shows an empty list.
		loadDrugData(PreferenceStore.getInstance(this).getString(
				"drug_version", "1"));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Recomputed in afterTextChanged; apostrophes are stripped before the text reaches
		// DrugDao.
		inputText = inputView.getText().toString().trim();
		inputText = inputText.replace("'", "");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		inputText = inputView.getText().toString().trim();
		inputText = inputText.replace("'", "");
		// A single ASCII letter, such as "B", queries "b" in mode 0. Empty input shows allItems;
		// for example "'" becomes empty once stripped. Anything else, such as "ab", queries as
		// typed in mode 1.
		if (inputText.length() == 1 && inputText.matches("^[a-zA-Z]*")) {
			filteredItems = drugDao.query(inputText.toLowerCase(), 0);
			showSymptomList(filteredItems);
		} else {
			// 当输入为空时，展示所有数据
			if (TextUtils.isEmpty(inputText)) {
				showSymptomList(allItems);
			} else {
				filteredItems = drugDao.query(inputText, 1);
				showSymptomList(filteredItems);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Adapter adapter = parent.getAdapter();
		int type = adapter.getItemViewType(position);
		// Rows of view type 0 are ignored. Any other row's text from displayItems becomes the
		// search keyword, unless it is null or empty.
		if (type != 0) {
			String item = (String) displayItems.get(position);
			if (item == null || "".equals(item)) {
				return;
			}
			Intent intent = new Intent(this, DrugSearchListActivity.class);
			intent.putExtra("type", "disease");
			intent.putExtra("keyword", item);
			startActivity(intent);

		}
	}

}
