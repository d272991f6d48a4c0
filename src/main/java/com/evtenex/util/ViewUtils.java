/*
 * Holds static helpers with no state of their own. bindAction drives the detail screens' bottom
 * bar. It saves or unsaves through CollectDao, reports through the StatusListener, which
 * DrugImageCallback turns into reportCollect or reportCancelCollect posts, and refreshes the icon
 * with loadDrugImage. Its other branches lead to share and CommentActivity. The remaining helpers
 * are small wrappers over dialogs, analytics, sharing and list setup.
 */
package com.evtenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.request.TaskListener;
import com.evbevo.struct.util.DialogHelper;
import com.evbevo.struct.util.PackageInfoHelper;
import com.evbevo.struct.util.PreferenceStore;
import com.evbevo.struct.util.ShareUtils;
import com.evbevo.struct.util.ToastHelper;
import com.evtenex.CommentActivity;
import com.evtenex.FamilyPyxidesActivity;
import com.evtenex.R;
import com.evtenex.callback.StatusListener;
import com.evtenex.db.dao.CollectDao;

import java.net.URLEncoder;

/**
 * Helpers shared by the screens: list look, header share, the detail screens' bottom bar (save,
 * share, comments), save reports to the server, the consult-a-doctor prompt and usage events.
 */
public final class ViewUtils {

	/**
	 * The consult app's package, used both to launch it and to build its store page link.
	 */
	private static final String ZYS_PACKAGE = "com.ts.zys";

	public static boolean isAppInstalled(Context context, String packageName) {
		// PackageInfoHelper's version code of -1 is taken to mean the package is not installed.
		return PackageInfoHelper.getVersionCode(packageName, context) != -1;
	}

	/**
	 * The first button opens the consult app, or a page to get it when it is missing; the second
	 * stops the prompt for good.
	 */
	public static void showLookDoctorDialog(final Activity activity, String message, String okLabel, String neverLabel) {
		DialogHelper.showDialog(activity, message, okLabel, neverLabel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.button_yes) {
					// getLaunchIntentForPackage returns null when the package is missing or has no
					// launcher activity.
					Intent intent = activity.getPackageManager().getLaunchIntentForPackage(ZYS_PACKAGE);
					if (intent == null) {
						// Falls back to the market: scheme page for the same package.
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ZYS_PACKAGE));
					}
					activity.startActivity(intent);
				} else {
					// Stores false under isShowLookDoctor; the dialog itself never reads that
					// flag.
					PreferenceStore.getInstance(activity).putBoolean("isShowLookDoctor", false);
				}
			}
		});
	}

	/**
	 * Hands a numbered usage event to the analytics SDK.
	 */
	public static void trackEvent(int eventId, Context context) {
		// The numeric id is sent as its decimal string, e.g. 12 as "12".
		MobclickAgent.onEvent(context, String.valueOf(eventId));
	}

	/**
	 * Shares the screen's title, cut to 68 characters, then share_confirm, as the section share
	 * icons do.
	 */
	public static void share(Activity activity) {
		// Requires a TextView with id tv_title in the activity's layout.
		String text = ((TextView) activity.findViewById(R.id.tv_title)).getText().toString().trim();
		// A 100-character title keeps its first 68 characters and gains an ellipsis, giving 69.
		if (text.length() > 68) {
			text = text.substring(0, 68) + "…";
		}
		// The title and share_confirm are joined by a CRLF line break.
		ShareUtils.share(activity, "分享", text + "\r\n" + activity.getString(R.string.share_confirm));
	}

	/**
	 * List look only. Expandable lists draw their own arrows, so the default indicator goes.
	 */
	public static void setupListView(ListView listView) {
		// A transparent cache hint keeps the list from filling its background with a solid colour
		// while scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setVerticalFadingEdgeEnabled(false);
		if (listView instanceof ExpandableListView) {
			((ExpandableListView) listView).setGroupIndicator(null);
		}
	}

	/**
	 * The header's cart button: saved products are in the family medicine box.
	 */
	public static void handleRightButton(Activity activity) {
		activity.startActivity(new Intent(activity, FamilyPyxidesActivity.class));
	}

	/**
	 * Shows the hint and fades it out. A view that has an animation is still drawn while
	 * invisible, so the fade plays and the hint stays hidden after it.
	 */
	public static void startAnimation(Animation animation, View view) {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
		view.setVisibility(View.INVISIBLE);
	}

	/**
	 * Handles a click on a detail screen's bottom bar: collectIcon's own id saves or unsaves the
	 * item, the share button shares it, the third button opens its comments. Other ids are
	 * ignored.
	 */
	public static void bindAction(ImageView collectIcon, Activity activity, int viewId, String itemId, String content,
			int kind, int type, CollectDao dao, StatusListener listener) {
		// The icon is matched by its own runtime id, so the icon from any screen works with this
		// branch.
		if (viewId == collectIcon.getId()) {
			// An item is identified by id and type together, so drug 5 and diet note 5 are
			// separate rows.
			String[] fields = new String[] { "collect_id", "type" };
			String[] values = new String[] { itemId, String.valueOf(type) };
			if (dao.isCollected(fields, values)) {
				// A delete count of 0 counts as failure, and no report is sent.
				if (dao.delete(fields, values) > 0) {
					ToastHelper.showShortToast(activity, activity.getString(R.string.tip_cancel_collect_success));
					listener.onFinish();
				} else {
					ToastHelper.showShortToast(activity, activity.getString(R.string.tip_cancel_collect_failure));
				}
			} else {
				// The text is stored URL-encoded, and insert's -1 on failure fails the > 0 test.
				if (dao.insert(itemId, URLEncoder.encode(content), type) > 0) {
					ToastHelper.showShortToast(activity, activity.getString(R.string.tip_collect_success));
					listener.onStart();
				} else {
					ToastHelper.showShortToast(activity, activity.getString(R.string.tip_collect_failure));
				}
			}
			// The icon is refreshed from the table after either branch, so it shows the stored
			// state even after a failure.
			loadDrugImage(dao, itemId, collectIcon, type);
		} else if (viewId == R.id.detail_drug_share || viewId == R.id.imgshareyinshi) {
			share(activity);
		} else if (viewId == R.id.detail_drug_cart || viewId == R.id.imgyinshi) {
			Intent intent = new Intent(activity, CommentActivity.class);
			// kind picks the comment category and qid the item; itemId must parse as an int here,
			// or Integer.valueOf throws.
			intent.putExtra("type", kind);
			intent.putExtra("qid", Integer.valueOf(itemId));
			activity.startActivity(intent);
		}
	}

	/**
	 * Shows whether the item is saved.
	 */
	public static void loadDrugImage(CollectDao dao, String itemId, ImageView collectIcon, int type) {
		// Queries with the same (collect_id, type) pair that bindAction writes.
		boolean collected = dao.isCollected(new String[] { "collect_id", "type" },
				new String[] { itemId, String.valueOf(type) });
		collectIcon.setImageResource(collected ? R.drawable.icon_collect_selected : R.drawable.btn_title_collect);
	}

	/**
	 * Tells the server that the item was saved.
	 */
	public static void reportCollect(String id, String type, Activity activity, TaskListener listener) {
		// Shares postCollect with reportCancelCollect; only the endpoint path differs.
		postCollect("http://api.service.example/yyck/collect/add", id, type, activity, listener);
	}

	/**
	 * Tells the server that the item was unsaved.
	 */
	public static void reportCancelCollect(String id, String type, Activity activity, TaskListener listener) {
		postCollect("http://api.service.example/yyck/collect/cancel", id, type, activity, listener);
	}

	/**
	 * Builds a form with id and type and posts it from the activity; the reply goes to listener.
	 */
	private static void postCollect(String url, String id, String type, Activity activity, TaskListener listener) {
		FormParams params = new FormParams();
		params.put("id", id);
		params.put("type", type);
		new HttpRequest(url, params, listener).post(activity);
	}
}
