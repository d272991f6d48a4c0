/*
 * Shows one note's detail as an expandable list, taken either from the object already held in
 * FamilyPyxidesActivity.selectedFood when the "from" extra is "collect", or by posting the "id"
 * extra to the note endpoint. Both paths end in bindNoteViews, which needs note to be set. A
 * server reply keeps its raw text in collectContent, while the held object supplies its json field
 * instead. Both paths load the collect image through CollectDao, and clicks on the three buttons
 * below the note reach ViewUtils.bindAction only once a note exists.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evtenex.adapter.DiseaseExpandableAdapter;
import com.evtenex.db.dao.CollectDao;
import com.evtenex.model.DrugInfoBundle;
import com.evtenex.parser.CategoryParser;
import com.evtenex.util.ViewUtils;

public class DetailYinshiActivity extends BaseActivity{
	private TextView hintView;
	private ExpandableListView noteListView;
	private LayoutInflater inflater;
	/**
	 * Comes from the note's id or from the "id" extra. The value -1 means no id arrived, and retry
	 * then sends nothing.
	 */
	int noteId;
	/**
	 * Text handed to bindAction: either the raw detail reply or the held note's json.
	 */
	private String collectContent;
	private ImageView commentView,collectView,shareView;
	private AlphaAnimation fadeAnimation;
	private DrugInfoBundle note;
	private CollectDao collectDao;
	
	/**
	 * Shows the overlay and posts the id. The reply arrives later in onRequestSuccess or
	 * onRequestFailed.
	 */
	private void requestNoteDetail(int noteId) {
		showOverlay();
		
		requestParams = new FormParams();
		requestParams.put("id", String.valueOf(noteId));
		httpRequest = new HttpRequest("http://api.service.example/yyck/note/get_new", requestParams, mainCallback);
		httpRequest.post(this);
	}
	
	private void bindNoteViews() {
		// Replaces the fixed R.string.yinshi title from initTitleBar with the note's own name.
		titleText.setText(note.name);
		
		if (inflater == null)
			inflater = LayoutInflater.from(this);
		
		noteListView.setAdapter(new DiseaseExpandableAdapter(this, note));
		// Opens the first group as soon as the adapter is attached.
		noteListView.expandGroup(0);
		
		ViewUtils.startAnimation(fadeAnimation, hintView);
	}

	@Override
	protected final void initData() {
		
	}
	
	@Override
	protected final void handleViewClick(int id) {
		super.handleViewClick(id);
		switch (id){
		case R.id.iv_back:
			finish();
			break;
		case R.id.activity_retry_button:
			hideStatusBar();
			// On the "collect" path noteId comes from note.id, so a retry fetches that same note
			// from the server.
			if (noteId != -1) {
				requestNoteDetail(noteId);
			}
			break;
		case R.id.iv_share:
			ViewUtils.share(this);
			break;
		default:
			// photo, collect and share buttons below the note
			if(note==null)
				break;
			if(collectDao==null)
				collectDao=new CollectDao(this);
			ViewUtils.bindAction(collectView, this, id, note.id, collectContent, 3, 3, collectDao,new DetailYinshiListener(this));
			break;
		}
	}
	
	@Override
	protected final void onRequestFailed(int requestType, int failedReason) {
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
		// Only request type 1 is handled. Its raw string is kept for bindAction before it is
		// parsed into note.
		case 1:
			collectContent=responseString;
			note = CategoryParser.getInstance().parseDiseaseDetail(responseString);
			bindNoteViews();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected final void initTitleBar() {
		backButton.setImageResource(R.drawable.prev);
		shareButton.setImageResource(R.drawable.menu_share);
		titleText.setText(R.string.yinshi);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setPageLayout(R.layout.detail_page_yinshi);
		
		// Fades from fully opaque to transparent over 5000 ms. It is applied to hintView on each
		// bind.
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(5000);
		
		hintView = (TextView) findViewById(R.id.liczc);
		
		noteListView = (ExpandableListView) findViewById(R.id.lv_condition_description);
		ViewUtils.setupListView(noteListView);
		
		commentView=(ImageView)findViewById(R.id.imgyinshi);
		collectView=(ImageView)findViewById(R.id.imgcollectyinshi);
		shareView=(ImageView)findViewById(R.id.imgshareyinshi);
		commentView.setOnClickListener(this);
		collectView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		if ("collect".equals(from)) {
			note = FamilyPyxidesActivity.selectedFood;
			
			if (note != null) {
				// note.id must hold a decimal integer, or Integer.valueOf throws
				// NumberFormatException.
				noteId = Integer.valueOf(note.id);
				collectContent=note.json;
				if(collectDao==null)
					collectDao=new CollectDao(this);
				ViewUtils.loadDrugImage(collectDao, note.id, collectView, 3);
				bindNoteViews();
			}
		} else {
			// Without an "id" extra noteId stays -1, and neither the image load nor the request
			// happens.
			noteId = intent.getIntExtra("id", -1);
			if (noteId != -1) {
				if(collectDao==null)
					collectDao=new CollectDao(this);
				ViewUtils.loadDrugImage(collectDao, String.valueOf(noteId), collectView, 3);
				requestNoteDetail(noteId);
			}
		}
	}
	
}
