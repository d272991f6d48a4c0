/*
 * Saves one item of each of five kinds from its detail screen, then checks the report the server
 * records and the save button's icon and toast. It opens the box from the home menu and checks one
 * group per kind. With the server stopped, each item opened from the box must show from stored
 * data. Each is then unsaved from its detail, saved again and removed in edit mode, with a pause
 * and resume before each box check. Kind pairs each kind's data with a Supplier that opens its
 * detail as the app does, so one loop covers all kinds.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.evtenex.db.dao.CollectDao;

import stubserver.ContentServer;

/** Jobs 14-16: save an item from its detail screen, find and open it in the box, unsave it. */
public class FamilyPyxidesTest extends AppTestBase {

	/** One kind of saved item: its box group, shown name, id, report type, save button and detail. */
	private record Kind(String group, String name, String id, String report, int saveButton,
			Class<? extends Activity> detail, Supplier<Activity> open) {
	}

	/** The five kinds in the box's group order; each detail opens as the screen before it opens it. */
	private final Kind[] kinds = {
			new Kind("药品", "复方氨酚烷胺片", "1001", "1", R.id.detail_drug_favorite, DetailDrugActivity.class,
					() -> open(DetailDrugActivity.class, new Intent().putExtra("id", "1001"))),
			new Kind("保健品", "维生素C片", "3101", "6", R.id.detail_drug_favorite, DetailMallHealthActivity.class,
					this::openMallGoods),
			new Kind("饮食宜忌", "糖尿病", "40", "2", R.id.imgcollectyinshi, DetailYinshiActivity.class,
					() -> open(DetailYinshiActivity.class, new Intent().putExtra("id", 40))),
			new Kind("实用偏方", "生姜红糖茶治风寒感冒", "11", "3", R.id.detail_drug_favorite, DetailPianfangActivity.class,
					() -> open(DetailPianfangActivity.class, new Intent().putExtra("id", 11))),
			new Kind("相关问题", "感冒了能吃抗生素吗？", "301", "4", R.id.collectButton, QuestionContentActivity.class,
					() -> open(QuestionContentActivity.class, new Intent().putExtra("id", "301"))) };

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Builds the screen from the intent the screen before it sends, and waits out its request. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass fills in the component so the Intent matches a real launch; the wait uses the
		// request count, not a screen's overlay, so it works for any Activity type.
		T activity = Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
		waitForRequests();
		return activity;
	}

	/** A mall product opens from its category list with the Goods the list parsed. */
	private Activity openMallGoods() {
		Intent intent = new Intent(app(), HealthDrugListActivity.class).putExtra("cat_id", "11").putExtra("is_shop", 1);
		// The mall detail is reached by tapping row 0 of this list and not by a bare Intent, so it
		// gets what the list hands it.
		Activity list = Robolectric.buildActivity(HealthDrugListActivity.class, intent).setup().get();
		waitForRequests();
		ListView rows = list.findViewById(R.id.healthDrugList);
		rows.performItemClick(null, 0, 0);
		Activity detail = startNext(DetailMallHealthActivity.class);
		waitForRequests();
		// The bottom bar's handler sees every click and leaves other buttons' alone.
		detail.findViewById(R.id.detail_mall_health_more).performClick();
		assertEquals(DetailMallMoreHealthActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// A second queued start would mean another button's handler also reacted to this click.
		assertTrue(shadowOf(app()).getNextStartedActivity() == null);
		return detail;
	}

	/** Whether a shown text view holds the text. */
	private static boolean shows(View view, String text) {
		// Depth-first over the view tree; a matching TextView counts only if isShown, which also
		// needs every ancestor visible, and a hidden match fails only that node while its siblings
		// are still searched.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view.isShown();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The drawable a save button shows: an image, or the question screen's button background. */
	private static int icon(Activity detail, Kind kind) {
		View button = detail.findViewById(kind.saveButton());
		// getCreatedFromResId gives the drawable resource the shadow came from, compared against
		// R.drawable ids; the question screen's collectButton carries it as background, the others
		// as image.
		return shadowOf(button instanceof ImageView ? ((ImageView) button).getDrawable() : button.getBackground())
				.getCreatedFromResId();
	}

	private void tapSave(Activity detail, Kind kind, String action) {
		// Counting reports before the tap means only the one new report is read; each assert is
		// labelled with the kind name so a failure shows which kind broke.
		int reports = server.collectReports.size();
		detail.findViewById(kind.saveButton()).performClick();
		waitForRequests();
		assertEquals(reports + 1, server.collectReports.size());
		Map<String, String> report = server.collectReports.get(reports);
		assertEquals(kind.name(), action, report.get("action"));
		assertEquals(kind.name(), kind.id(), report.get("id"));
		assertEquals(kind.name(), kind.report(), report.get("type"));
		boolean add = "add".equals(action);
		assertEquals(kind.name(), add ? R.drawable.icon_collect_selected : R.drawable.btn_title_collect, icon(detail, kind));
		// Every kind but the question screen's collectButton must show the matching toast.
		if (kind.saveButton() != R.id.collectButton) {
			assertEquals(detail.getString(add ? R.string.tip_collect_success : R.string.tip_cancel_collect_success),
					ShadowToast.getTextOfLatestToast());
		}
	}

	private ActivityController<FamilyPyxidesActivity> openBox() {
		// The home tab is built on its own and menu row 3 must launch the box; the controller is
		// returned so the test can pause and resume it.
		TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
		waitForRequests();
		ListView menu = home.findViewById(R.id.tab1_tab_listview);
		menu.performItemClick(null, 3, 3);
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(FamilyPyxidesActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(FamilyPyxidesActivity.class, next).setup();
	}

	private static void assertGroups(FamilyPyxidesActivity box, Kind... expected) {
		ExpandableListView list = box.listView;
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, box.emptyView.getVisibility());
		// Groups must appear in the order given, each with exactly one child whose txt_1 reads the
		// kind's name.
		assertEquals(expected.length, list.getExpandableListAdapter().getGroupCount());
		for (int g = 0; g < expected.length; g++) {
			assertEquals(expected[g].group(), list.getExpandableListAdapter().getGroup(g));
			assertEquals(1, list.getExpandableListAdapter().getChildrenCount(g));
			View row = list.getExpandableListAdapter().getChildView(g, 0, true, null, list);
			assertEquals(expected[g].name(), ((TextView) row.findViewById(R.id.txt_1)).getText().toString());
		}
	}

	private static void assertEmpty(FamilyPyxidesActivity box) {
		assertEquals(View.GONE, box.listView.getVisibility());
		assertEquals(View.VISIBLE, box.emptyView.getVisibility());
		// CollectDao reads the saved rows directly, so an empty view with rows still stored fails.
		assertTrue(new CollectDao(box).getAll().isEmpty());
	}

	/** Taps the saved item in the box and builds the detail screen it opens. */
	private static Activity openFromBox(FamilyPyxidesActivity box, int group, Kind kind) {
		ExpandableListView list = box.listView;
		list.expandGroup(group);
		// performItemClick takes a flat position over visible groups and children, so the group is
		// expanded first and the child's packed position converted.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		assertTrue(list.performItemClick(null, flat, 0));
		return startNext(kind.detail());
	}

	@Test
	public void eachKindIsSavedShownOpenedFromTheBoxAndUnsavedFromDetailAndEditMode() {
		for (Kind kind : kinds) {
			// Each detail starts unsaved with the plain icon, and one tap must record an add
			// report.
			Activity detail = kind.open().get();
			assertEquals(kind.name(), R.drawable.btn_title_collect, icon(detail, kind));
			tapSave(detail, kind, "add");
		}
		ActivityController<FamilyPyxidesActivity> controller = openBox();
		FamilyPyxidesActivity box = controller.get();
		assertGroups(box, kinds);

		// Opened from the box, each detail shows the stored copy without the server.
		ContentServer.stop();
		Activity[] fromBox = new Activity[kinds.length];
		for (int g = 0; g < kinds.length; g++) {
			fromBox[g] = openFromBox(box, g, kinds[g]);
			waitForRequests();
			// A GONE status panel with the server stopped shows no failed request was left on
			// screen; shows searches the whole window because each kind puts its name in a
			// different view.
			assertEquals(kinds[g].name(), View.GONE, fromBox[g].findViewById(R.id.activity_status_panel).getVisibility());
			assertEquals(kinds[g].name(), R.drawable.icon_collect_selected, icon(fromBox[g], kinds[g]));
			assertTrue(kinds[g].name(), shows(fromBox[g].getWindow().getDecorView(), kinds[g].name()));
		}
		// The drug detail also puts its name in tv_title.
		assertEquals(kinds[0].name(), ((TextView) fromBox[0].findViewById(R.id.tv_title)).getText().toString());
		// Restarted before unsaving because each tap must reach the server as a report.
		server = ContentServer.start();

		// Unsave each from its detail; back in the box nothing is left.
		for (int g = 0; g < kinds.length; g++) {
			tapSave(fromBox[g], kinds[g], "cancel");
		}
		// Each box check follows a pause and resume, the point where changes made on the detail
		// screens are expected to appear.
		controller.pause().resume();
		assertEmpty(box);

		// Saved again, the list shows again; edit mode removes each one.
		for (int g = 0; g < kinds.length; g++) {
			tapSave(fromBox[g], kinds[g], "add");
		}
		controller.pause().resume();
		assertGroups(box, kinds);
		// iv_share puts the box into edit mode, where rows show btn_delete.
		box.findViewById(R.id.iv_share).performClick();
		// A tap after the first group is gone opens the item now in its place.
		box.listView.getExpandableListAdapter().getChildView(0, 0, true, null, box.listView)
				.findViewById(R.id.btn_delete).performClick();
		// Four groups are left, and group 0 now holds kinds[1].
		assertEquals(4, box.listView.getExpandableListAdapter().getGroupCount());
		openFromBox(box, 0, kinds[1]);
		// Each pass deletes whatever sits in group 0, so the four left go in order; the delete
		// button must stay visible on each freshly built row.
		for (int g = 1; g < kinds.length; g++) {
			View row = box.listView.getExpandableListAdapter().getChildView(0, 0, true, null, box.listView);
			assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
			row.findViewById(R.id.btn_delete).performClick();
		}
		// Idles before the empty check so anything the deletes posted to the main looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEmpty(box);
	}
}
