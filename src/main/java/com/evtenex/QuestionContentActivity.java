/*
 * Shows one question with its answer and detail, and lets the user add it to or remove it from
 * local favourites. The data comes either from a CollectItem passed in the intent when opened from
 * favourites, or from a POST to the detail endpoint. That reply is kept raw in content and parsed
 * into collectItem. The favourite state is read from CollectDao once and cached in collected. A
 * successful insert or delete flips it, repaints the button and reports the change through
 * ViewUtils.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.util.DialogHelper;
import com.evtenex.util.ViewUtils;
import com.evtenex.db.dao.CollectDao;
import com.evtenex.model.CollectItem;
import com.evtenex.parser.ProductParser;

import java.net.URLEncoder;

public class QuestionContentActivity extends BaseActivity {

	private CollectDao collectDao;
	/**
	 * Cached favourite state. It is valid only after refreshCollectState has created collectDao;
	 * later it is only toggled locally after database writes succeed.
	 */
	private boolean collected;
	/**
	 * Raw detail text, either the response or collectItem.content. It is the data stored on
	 * collect, and while it is null or empty, collecting does nothing.
	 */
	private String content;

	private CollectItem collectItem;
	private String id;
	private Button collectButton;
	private TextView titleView, answerView, descView;
	private String question;

	private void showDetail() {
		// Runs even when collectItem is null, so the button still shows the stored state when
		// parsing gives nothing.
		refreshCollectState();

		if (collectItem != null) {
			question = collectItem.title;
			titleView.setText(question);
			answerView.setText(collectItem.answer);
			descView.setText(collectItem.detail);
		}
	}
	
	private void refreshCollectState(){
		// The database lookup runs once per activity, on the first call, keyed by collect_id = id
		// and type 5. Later calls only repaint the button from the cached flag.
		if (collectDao == null) {
			collectDao = new CollectDao(this);
			collected = collectDao.isCollected(
					new String[] { "collect_id",
							"type" },
					new String[] { id,
							String.valueOf(5) });
			Log.e("QusetionContent==============>>", "");
		}
		if (collected) {
			collectButton.setBackgroundResource(R.drawable.icon_collect_selected);
		} else {
			collectButton.setBackgroundResource(R.drawable.btn_title_collect);
		}
	}

	private void requestDetail() {
		showOverlay();
		// requestParams, httpRequest and mainCallback come from BaseActivity. onRequestSuccess
		// handles only what 1.
		requestParams = new FormParams();
		requestParams.put("id", id);
		httpRequest = new HttpRequest("http://app.example/yyck/comdisease/que_detail", requestParams,
				mainCallback);
		httpRequest.post(QuestionContentActivity.this);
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
			// Restores the page view that onRequestFailed hid before requesting again.
			pageView.setVisibility(View.VISIBLE);
			requestDetail();
			break;

		case R.id.iv_share:
			ViewUtils.share(this);
			break ;
		case R.id.iv_back:
			finish();
			break;

		case R.id.collectButton:
			// Before the detail arrives the stored state is read first, as showDetail does.
			if (collectDao == null) {
				refreshCollectState();
			}
			if (collected) {
				// Deletes by collect_id and type, as the lookup does.
				long ret = collectDao.delete(
						new String[] { "collect_id", "type" },
						new String[] { id, String.valueOf(5) });
				if (ret > 0) {
					DialogHelper.showMessage(
							QuestionContentActivity.this, "取消收藏成功!");
					// The cache flips only after the delete reports at least one row, so a failed
					// delete leaves the button as it was.
					collected = !collected;
					refreshCollectState();
					ViewUtils.reportCancelCollect(id, "4",
							QuestionContentActivity.this, secondCallback);
				} else {
					DialogHelper.showMessage(
							QuestionContentActivity.this, "取消收藏失败!");
				}
			} else {
				// With no detail text yet (still loading or failed), a tap shows no message and
				// changes nothing.
				if (content != null && !"".equals(content)) {
					long ret = collectDao.insert(id,
							URLEncoder.encode(content), 5);
					if (ret > 0) {
						DialogHelper.showMessage(
								QuestionContentActivity.this, "收藏成功!");
						collected = !collected;
						refreshCollectState();
						ViewUtils.reportCollect(id, "4",
								QuestionContentActivity.this, secondCallback);
					} else {
						DialogHelper.showMessage(
								QuestionContentActivity.this, "收藏失败");
					}
				}
			}

			break;
		}
	}

	@Override
	protected final void onRequestFailed(int what, int failedCode) {
		// The page is hidden first. Code 5 shows the empty panel, and any other code shows the
		// error panel.
		pageView.setVisibility(View.INVISIBLE);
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

		switch (what) {
		case 1:
			content = result;
			// If this yields null, showDetail leaves the three texts unchanged.
			collectItem = ProductParser.getInstance().parseQaDetail(result);
			showDetail();
			break;
		}
	}

	@Override
	protected final void initTitleBar() {
		backButton.setImageResource(R.drawable.btn_back_yellow);
		shareButton.setImageResource(R.drawable.btn_title_search);
		titleText.setText("问题详细");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageLayout(R.layout.activity_question);

		titleView = (TextView) findViewById(R.id.questionText);
		answerView = (TextView) findViewById(R.id.answerText);
		descView = (TextView) findViewById(R.id.descText);
		// question is still null on first creation, so the title stays empty until showDetail sets
		// it from the parsed item.
		titleView.setText(question);
		collectButton = (Button) findViewById(R.id.collectButton);
		collectButton.setOnClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			String from = intent.getStringExtra("from");
			if ("collect".equals(from)) {
				// Needs a bundle extra "obj" holding a serialized CollectItem under the key "obj";
				// without it this line throws.
				collectItem = (CollectItem) intent.getBundleExtra("obj").getSerializable("obj");
				content = collectItem.content;
				id = collectItem.id;
				showDetail();
			} else {
				id = intent.getStringExtra("id");
				// Stored only. The title was already set above and is overwritten by showDetail
				// once the detail arrives.
				question = intent.getStringExtra("question");
				requestDetail();
			}
		}
	}
}
