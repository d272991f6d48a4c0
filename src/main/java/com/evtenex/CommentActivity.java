/*
 * Shows the comments for one product question and lets the user rate it and add comments. The type
 * and qid extras choose the question; when either is missing, no list loads and submit does
 * nothing. The first page arrives on service 2. Further pages arrive on service 3, through a
 * footer row that appears while fewer comments are held than the server total. A posted comment
 * comes back on service 1. currentPage, totalCount and comments are shared by the first-page and
 * next-page paths, so each new page is appended to the list the adapter shows.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.util.DialogHelper;
import com.evbevo.struct.util.ToastHelper;
import com.evtenex.adapter.RatingListAdapter;
import com.evtenex.model.CommentListResponse;
import com.evtenex.parser.CommentParser;
import com.evtenex.util.ViewUtils;

import java.util.List;

public class CommentActivity extends BaseActivity implements
		OnItemClickListener {
	/**
	 * Stays -1 when the intent lacks the extra, which blocks both loading and submitting.
	 */
	private int productType = -1;

	private int questionId = -1;

	/**
	 * Last page appended to comments; starts at 1 because the first request always asks for page
	 * 1.
	 */
	private int currentPage = 1;

	/**
	 * Server total from the first page; it decides whether the load-more footer is shown.
	 */
	private int totalCount;

	/**
	 * Counts successful submissions on this screen; at 3 the input is locked.
	 */
	private int submitCount = 0;

	/**
	 * Star value sent as the score, first read from the rating bar in onCreate.
	 */
	float rating;

	private CommentParser commentParser;

	private ListView commentList;

	/**
	 * First page of comments, with later pages appended; the adapter is built on this same list.
	 */
	private List comments;

	private TextView emptyText;

	private EditText commentInput;

	private Button submitButton;

	private LayoutInflater listInflater;

	private RatingListAdapter commentAdapter;

	private View footerView;

	private TextView loadMoreText;

	private ProgressBar progressBar;

	@Override
	protected final void initData() {

	}

	@Override
	protected final void handleViewClick(int viewId) {
		super.handleViewClick(viewId);
		switch (viewId) {
		case R.id.btn_submit_comment:
			String comment = commentInput.getText().toString();
			// A comment made only of spaces counts as empty.
			if (comment == null || "".equals(comment.trim())) {
				ToastHelper.showShortToast(this, "评论内容不能为空!");
				break;
			}
			// Without a question from the intent, the tap is ignored and no message is shown.
			if (productType == -1 || questionId == -1) {
				break;
			}
			doSubmitComment(productType, questionId, comment.toString());
			break;
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.iv_share:
			ViewUtils.share(this);
			break;
		}
	}

	private void doSubmitComment(int type, int qid, String content) {
		this.showOverlay();
		this.requestParams = new FormParams();
		requestParams.put("type", String.valueOf(type));
		requestParams.put("qid", String.valueOf(qid));
		requestParams.put("comment", content);
		// The score is a float as text, so four stars are sent as "4.0".
		requestParams.put("score", String.valueOf(rating));
		requestParams.put("name", "游客");
		this.httpRequest = new HttpRequest("http://api.example/yyck/comment/add",
				requestParams, mainCallback);
		this.httpRequest.post(this);
	}

	/**
	 * Asks for page 1 with 3 comments per page; getNextPage uses the same page size, so both page
	 * numbers count in the same units.
	 */
	private void getAppraiseList(int type, int qid) {
		this.showOverlay();
		this.requestParams = new FormParams();
		requestParams.put("type", String.valueOf(type));
		requestParams.put("qid", String.valueOf(qid));
		requestParams.put("count",
				String.valueOf(3));
		requestParams.put("page", String.valueOf(1));
		this.httpRequest = new HttpRequest(
				"http://api.example/yyck/comment/com_list", requestParams,
				secondCallback);
		this.httpRequest.post(this);
	}

	/**
	 * Shows no overlay, unlike the first-page request; the footer's progress bar shows the load
	 * instead.
	 */
	private void getNextPage(int type, int qid) {
		this.requestParams = new FormParams();
		requestParams.put("type", String.valueOf(type));
		requestParams.put("qid", String.valueOf(qid));
		requestParams.put("count",
				String.valueOf(3));
		// With currentPage 1 this requests page 2. The counter advances only when the page arrives,
		// so a failed page is asked for again on the next tap.
		requestParams.put("page", String.valueOf(currentPage + 1));
		this.httpRequest = new HttpRequest(
				"http://api.example/yyck/comment/com_list", requestParams,
				thirdCallback);
		this.httpRequest.post(this);
	}

	@Override
	protected final void onRequestFailed(int serviceId, int errorCode) {
		super.onRequestFailed(serviceId, errorCode);
		// A failed next page puts the footer back to "更多", so a tap asks for it again.
		if (serviceId == 3) {
			progressBar.setVisibility(View.GONE);
			loadMoreText.setText("更多");
		}
	}

	@Override
	protected final void onRequestSuccess(int serviceId, String responseText) {
		super.onRequestSuccess(serviceId, responseText);
		switch (serviceId) {
		case 2: {
			if (commentParser == null) {
				commentParser = CommentParser.getInstance();
			}
			final CommentListResponse commentListResponse = commentParser
					.parseCommentPage(responseText);
			// A response without a list leaves the screen unchanged, with no panel and no message.
			if (commentListResponse.commentList == null) {
				break;
			}
			totalCount = commentListResponse.total;
			comments = commentListResponse.commentList;
			if (listInflater == null) {
				listInflater = LayoutInflater.from(this);
			}
			// Adds the footer only while more comments remain and none is attached; for example, 3
			// held out of 7 adds it. It is attached before setAdapter, which ListView on older
			// platform releases requires.
			if (comments.size() < totalCount
					&& commentList.getFooterViewsCount() == 0) {
				if (footerView == null) {
					footerView = listInflater.inflate(
							R.layout.layout_load_more_button, null);
				}
				commentList.addFooterView(footerView);
			}
			if (commentAdapter == null) {
				commentAdapter = new RatingListAdapter(listInflater, comments);
			}
			// With a total of 0 the list is hidden and the empty text is shown instead.
			if (totalCount == 0) {
				commentList.setVisibility((View.GONE));
				emptyText.setVisibility(View.VISIBLE);
				break;
			}
			commentList.setAdapter(commentAdapter);
			break;
		}
		// Each success clears the input and counts toward the limit.
		case 1: {
			commentInput.setText("");
			submitCount += 1;
			// After the third success submitCount is 3, so the button stops taking clicks and the
			// hint replaces the input.
			if (submitCount >= 3) {
				submitButton.setBackgroundResource(R.drawable.btn_submit_forbid);
				submitButton.setClickable(false);
				commentInput.setFocusable(false);
				commentInput.setHint("已经超过三次评论的机会");
			}
			DialogHelper.showMessage(CommentActivity.this, "评论成功!  "
					+ "正在审核中，请耐心等待!!");
			break;
		}
		case 3: {
			if (commentParser == null) {
				commentParser = CommentParser.getInstance();
			}
			final CommentListResponse commentListResponse = commentParser
					.parseCommentPage(responseText);
			// A page the parser could not read has no list; it is handled as a failed page.
			if (commentListResponse.commentList == null) {
				onRequestFailed(serviceId, 0);
				break;
			}
			// currentPage advances only after a readable page, so getNextPage asks for the page
			// after it next time.
			currentPage++;
			comments.addAll(commentListResponse.commentList);
			if (commentAdapter == null) {
				commentAdapter = new RatingListAdapter(listInflater, comments);
			}
			commentAdapter.notifyDataSetChanged();

			// The footer is removed once the held count equals the total, for example 3+3+1 = 7 of
			// 7; otherwise it is reset for the next tap.
			if (comments.size() == totalCount
					&& commentList.getFooterViewsCount() > 0) {
				commentList.removeFooterView(footerView);
			} else {
				progressBar.setVisibility(View.GONE);
				loadMoreText.setText("更多");
			}
			break;
		}
		}
	}

	@Override
	protected final void initTitleBar() {
		this.backButton.setImageResource(R.drawable.icon_arrow_left);
		this.shareButton.setVisibility(View.VISIBLE);
		this.titleText.setText(R.string.detail_product_decription_tab_2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, even though it has an input field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setPageLayout(R.layout.activity_comment);
		this.emptyText = ((TextView) findViewById(R.id.tv_no_data));
		this.commentInput = ((EditText) findViewById(R.id.et_input_comment));
		this.commentList = ((ListView) findViewById(R.id.lv_comment));
		this.submitButton = ((Button) findViewById(R.id.btn_submit_comment));
		ViewUtils.setupListView(commentList);
		Button submit = (Button) findViewById(R.id.btn_submit_comment);
		RatingBar ratingBar = (RatingBar) findViewById(R.id.rb_comment_rate);
		commentList.setOnItemClickListener(this);
		// Initial star value from the layout, used if the user never moves the bar.
		rating = ratingBar.getRating();
		submit.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		final Intent dataIntent = getIntent();
		productType = dataIntent.getIntExtra("type", -1);
		questionId = dataIntent.getIntExtra("qid", -1);
		if (productType == -1 || questionId == -1) {
			return;
		}
		getAppraiseList(productType, questionId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row sits just after the last comment, so its position equals comments.size();
		// taps on other rows do nothing.
		if (position == comments.size()) {
			// Footer child views are looked up on the first footer tap. The service 3 handlers use
			// them, and a service 3 response only follows such a tap.
			if (progressBar == null) {
				progressBar = (ProgressBar) footerView
						.findViewById(R.id.progressbar_load_more);
			}
			if (loadMoreText == null) {
				loadMoreText = (TextView) footerView
						.findViewById(R.id.tv_load_more);
			}
			progressBar.setVisibility(View.VISIBLE);
			loadMoreText.setText("正在加载...");
			getNextPage(productType, questionId);
		}

	}
}
