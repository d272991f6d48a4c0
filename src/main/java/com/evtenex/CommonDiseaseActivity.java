/*
 * Lists common diseases in a grid and opens the content screen for the one tapped. loadDiseases
 * posts an empty form on service 1 while the loading overlay shows. A successful response builds a
 * fresh adapter from the parsed pairs. A failure shows the empty panel for error code 5 and the
 * error panel for any other code; the retry button hides the panel and loads again.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evtenex.adapter.SimpleTextAdapter2;
import com.evtenex.model.StringPairListResponse;
import com.evtenex.model.StringPair;
import com.evtenex.parser.ProductParser;

import java.util.List;

public class CommonDiseaseActivity extends BaseActivity implements
		OnItemClickListener {

	private GridView diseaseGrid;

	private List diseases;

	private SimpleTextAdapter2 diseaseAdapter;

	private void loadDiseases() {
		// Clears any panel left by an earlier failure before the new request.
		this.hideStatusBar();
		this.showOverlay();
		this.requestParams = new FormParams();
		this.httpRequest = new HttpRequest(
				"http://api.example/yyck/comdisease/disease_list", requestParams,
				mainCallback);
		this.httpRequest.post(this);
	}

	@Override
	protected final void initData() {

	}

	@Override
	protected final void handleViewClick(int viewId) {
		super.handleViewClick(viewId);
		switch (viewId) {
		case R.id.activity_retry_button:
			statusPanel.setVisibility(View.GONE);
			loadDiseases();
			break;
		case R.id.iv_back:
			this.finish();
			break;
		}
	}

	@Override
	protected final void onRequestFailed(int serviceId, int errorCode) {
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
	protected final void onRequestSuccess(int serviceId, String responseText) {
		super.onRequestSuccess(serviceId, responseText);
		final ProductParser parser = ProductParser.getInstance();
		final StringPairListResponse productListResponse = parser
				.parseItemPage(responseText);
		diseases = productListResponse.list;
		// An unreadable list leaves the grid as it was and shows no panel.
		if (diseases == null) {
			return;
		}
		diseaseAdapter = new SimpleTextAdapter2(this, diseases);
		diseaseGrid.setAdapter(diseaseAdapter);
	}

	@Override
	protected final void initTitleBar() {
		this.shareButton.setVisibility(View.INVISIBLE);
		this.backButton.setImageResource(R.drawable.home_hospital_back);
		this.titleText.setText(R.string.home_item_common_disease);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageLayout(R.layout.activity_common_disease);
		diseaseGrid = (GridView) findViewById(R.id.gv_hot_drug);
		diseaseGrid.setOnItemClickListener(this);
		loadDiseases();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the item from the grid's adapter. The pair's first value is sent as id and its
		// second as name, the extras the content screen reads.
		final StringPair info = (StringPair) diseaseGrid.getAdapter().getItem(
						position);
		Intent intent = new Intent();
		intent.setClass(this, CommonDiseaseContentActivity.class);
		intent.putExtra("id", info.first);
		intent.putExtra("name", info.second);
		startActivity(intent);
	}

}
