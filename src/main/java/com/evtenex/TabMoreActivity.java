/*
 * Shows the More tab: a six-entry menu built from parallel title and icon arrays, plus the
 * installed version name under the list. Taps share a message, open one of four information
 * screens, or start a version check. The check is a GET whose reply goes to updateCallback, an
 * UpdateHandler holding this activity. onVersionResponse parses a version reply, compares the
 * installed version name with the server's, and either launches UpdateDialogActivity or shows a
 * message.
 */
package com.evtenex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.request.TaskListener;
import com.evbevo.struct.util.DialogHelper;
import com.evbevo.struct.util.PackageInfoHelper;
import com.evbevo.struct.util.ShareUtils;
import com.evbevo.struct.util.ToastHelper;
import com.evtenex.adapter.IconListAdapter;
import com.evtenex.model.ArticleSummary;
import com.evtenex.parser.VersionParser;
import com.evtenex.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class TabMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	ArticleSummary versionInfo;
	/**
	 * Tag for both debug log lines written by onVersionResponse.
	 */
	private final String logTag = "CheckNewVersionService";
	private HttpRequest updateRequest;
	private TextView versionText;
	TextView updateStatusText;

	/**
	 * titles and icons are read in step by index, so they must keep the same length and order.
	 * onItemClick positions 0 to 5 follow this order.
	 */
	private String[] titles = {"告诉朋友", "公司简介", "关于我们", "意见反馈", "声明", "检测更新"};
	private int[] icons = new int[] { R.drawable.share_ico, R.drawable.read_cpyx, R.drawable.read_contacts, R.drawable.read_feedback, R.drawable.read_sm, R.drawable.check_version };

	// Parses the version response and offers the update dialog when the server has a newer version.
	static void onVersionResponse(TabMoreActivity activity, String responseString) {
		try {
			VersionParser parser = VersionParser.getInstance();
			// A JSONException from parsing skips the comparison and shows only the long toast in
			// the catch.
			activity.versionInfo = parser.parseVersion(responseString);
			// String.valueOf turns a null version name into "null", so the comparison below does not
			// throw.
			String localVersionName = String.valueOf(PackageInfoHelper.getVersionName("com.evtenex", activity));
			String currentMessage = "current version name: " + localVersionName;
			Log.d(activity.logTag, currentMessage);
			String newestMessage = "newest version name: " + activity.versionInfo.versionName;
			Log.d(activity.logTag, newestMessage);
			// The dialog is offered only when the local name comes before the server's, part by part
			// as numbers, and an application context exists; NEW_TASK is added alongside that context.
			if (PackageInfoHelper.compareVersionNames(localVersionName, activity.versionInfo.versionName) < 0 && ProjectApplication.appContext != null) {
				Intent intent = new Intent(ProjectApplication.appContext, UpdateDialogActivity.class);
				intent.putExtra("version", activity.versionInfo);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			} else {
				DialogHelper.showMessage(activity, "已经是最新版本");
			}
		} catch (JSONException e) {
			ToastHelper.showLongToast(activity, "服务器维护中，请稍后重试...");
		}
	}

	/**
	 * Each entry is a HashMap holding the icon resource id under "img_01" and the title under
	 * "text".
	 */
	private List buildMenuData() {

		List data = new ArrayList();

		HashMap item;

		for(int i=0; i<titles.length; i++){
			item = new HashMap();
			item.put("img_01", icons[i]);
			item.put("text", titles[i]);
			data.add(item);
		}

		return data;
	}

	@Override
	protected final void initData() { 

	}

	@Override
	protected final void initTitleBar() {
		backButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		titleText.setText(R.string.title_more);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageLayout(R.layout.activity_tab_more);
		versionText = (TextView) this.findViewById(R.id.more_version_text);
		String localVersionName = PackageInfoHelper.getVersionName("com.evtenex", this);
		// The installed version name is appended to the label text already in the layout.
		versionText.setText(versionText.getText() + localVersionName);
		updateStatusText = (TextView) findViewById(R.id.more_status_text);
		this.listView = (ListView)this.findViewById(R.id.tab5_tab_listview);

		ViewUtils.setupListView(listView);

		List data = buildMenuData();
		IconListAdapter adapter = new IconListAdapter(this, data);
		listView.setAdapter(adapter); 
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		case 0:
			ShareUtils.share(this, "分享", this.getResources().getString(R.string.share_message));
			break;

		case 1:
			startActivity(new Intent(this, CompanyProfileActivity.class));
			break;

		case 2:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;

		case 3:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case 4:
			startActivity(new Intent(this, StatementActivity.class));
			break;
		case 5:
			// The status text and overlay are shown before the request goes out.
			updateStatusText.setText("正在检测更新，请稍后...");
			this.showOverlay();
			// Sent with no params, through its own updateRequest and updateCallback rather than
			// httpRequest and mainCallback.
			updateRequest = new HttpRequest("http://service.health.example/version.php?app=yyck_apk", null, updateCallback);
			updateRequest.get(this);
			break;
		default:

		}
	}
	/**
	 * Initialised when the activity is constructed, so it is already set before any menu tap.
	 */
	protected TaskListener updateCallback = new UpdateHandler(this);
}
