/*
 * Shows the about-us page: the shared title bar gets a fixed title and no share icon, the about_us
 * layout fills the page area, and the installed version name is added to the version label.
 */
package com.evtenex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evbevo.struct.util.PackageInfoHelper;

public class AboutUsActivity extends BaseActivity {

	@Override
	protected final void initData() {

	}

	@Override
	protected final void handleViewClick(int viewId) {
		super.handleViewClick(viewId);
		switch (viewId) {
		case R.id.iv_back:
			this.finish();
			break;
		}

	}

	@Override
	protected final void initTitleBar() {
		shareButton.setVisibility(View.INVISIBLE);
		titleText.setText("关于我们");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageLayout(R.layout.about_us);
		TextView versionView = (TextView) findViewById(R.id.about_us_version);
		String version = PackageInfoHelper.getVersionName(
						"com.evtenex", this);
		// Keeps the label text from the layout and appends a colon and the version after it.
		versionView.setText(versionView.getText() + " : " + version);
	}

}
