/*
 * Displays a fixed statement page. The title bar shows the statement title with the share button
 * hidden, the body is the disclaimer string resource, and the back button closes the activity.
 */
package com.evtenex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class StatementActivity extends BaseActivity {

	private TextView statementText;

	@Override
	protected final void initData() {
	}

	@Override
	protected final void handleViewClick(int v) {
		super.handleViewClick(v);
		switch (v) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@Override
	protected final void initTitleBar() {
		shareButton.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.statementTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because the lookups below read views from it. The footer text is
		// hidden before the disclaimer is filled in.
		this.setPageLayout(R.layout.actvity_statement);
		((TextView)findViewById(R.id.footerText)).setVisibility(View.GONE);
		statementText=(TextView) findViewById(R.id.statementText);
		statementText.setText(R.string.disclaimerNotice);
	}

}
