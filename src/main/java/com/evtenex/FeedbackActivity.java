/*
 * Collects feedback text and an optional phone number, checks them, and posts them as a form to
 * the feedback endpoint. An overlay is shown while the request runs. Request id 1 counts as the
 * feedback reply: on success it shows a thank-you dialog whose button is handled by
 * FeedbackCloseListener. A FeedbackTextWatcher is attached to the content field.
 */
package com.evtenex;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.util.DialogHelper;
import com.evbevo.struct.util.PhoneUtils;
import com.evbevo.struct.util.ToastHelper;

public class FeedbackActivity extends BaseActivity {
	EditText contentInput, phoneInput; // 反馈内容,手机
	
	TextView countText; // 右边标题文本
	
	Button submitButton; // 提交按钮
	
	@Override
	protected final void initData() {
		
	}
	
	@Override
	protected final void initTitleBar() {
		// 隐藏右侧按钮
		shareButton.setVisibility(View.INVISIBLE);
		titleText.setText("意见反馈");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The soft keyboard stays hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setPageLayout(R.layout.feedback);
	
		// 标题		
		countText = (TextView) findViewById(R.id.titleText);

		// 手机号码
		phoneInput = (EditText) findViewById(R.id.emailInput);
		
		// 反馈内容
		contentInput = (EditText) findViewById(R.id.contentInput);

		// 提交按钮
		submitButton = (Button) findViewById(R.id.submitBtn);
		// The activity itself is the listener, and clicks reach handleViewClick through
		// BaseActivity.
		submitButton.setOnClickListener(this);	
		
		// 反馈内容添加文本改变监听
		contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
	}
	
	@Override
	protected final void handleViewClick(int id) {
		// BaseActivity handles the click first.
		super.handleViewClick(id);
		switch (id) {
		case R.id.iv_back:
			finish();
			break;
		
		case R.id.submitBtn:
			// 意见内容
			String content = contentInput.getText().toString().trim();
			// Because the text is trimmed, content made only of whitespace is rejected with a
			// toast and nothing is sent.
			if (content == null || "".equals(content)) {
				ToastHelper.showShortToast(this, "反馈内容不能空");
				break;
			}
			
			// 如果手机号码不为空，则提交正确的手机号码验证
			boolean formatCorrect = false;
			String phone = phoneInput.getText().toString();
			// A blank phone field skips validation; only a non-empty value must pass
			// PhoneUtils.isValidPhone.
			if (phone != null && !"".equals(phone)) {
				formatCorrect = PhoneUtils.isValidPhone(phone);
				if (!formatCorrect) {
					ToastHelper.showShortToast(this, "请您填写正确的手机号码");
					break;
				}
			}

			// The overlay appears only after both checks pass.
			showOverlay();

			// 构造请求参数
			requestParams = new FormParams();
			requestParams.put("content", content);
			requestParams.put("app", String.valueOf(1));
			requestParams.put("os", "a");
			
			if (phone != null && !"".equals(phone)) { // 如果用户输入了手机号码
				// The phone number goes under the key "email", and the field is read from the
				// emailInput view.
				requestParams.put("email", phone);
			}
			
			httpRequest = new HttpRequest("http://api.health-app.example/common/feedback", requestParams, mainCallback);
			httpRequest.post(this);
			break;
		}		
	}
	
	@Override
	protected final void onRequestSuccess(int requestId, String responseText) {
		super.onRequestSuccess(requestId, responseText);
		
		switch (requestId) {
		// Replies with any other request id are ignored here.
		case 1:	// 意见反馈
			// 创建对话框
			DialogHelper.showDialog(this, 
					"谢谢您提交宝贵的建议，我们会尽快对您提出的意见进行处理。", 
					"确定", 
					null, 
					new FeedbackCloseListener(this));
			break;
		}
	}
}
