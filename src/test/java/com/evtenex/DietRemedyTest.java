/*
 * Drives the diet and remedy tabs through the tab host against ContentServer. It covers list
 * contents and paging by the footer row, the remedy tab's two sort orders, and keyword search into
 * SearchResultActivity. It also covers failed requests with retry, and the expandable detail
 * screens. Helpers unwrap the HeaderViewListAdapter a footer adds to reach BadgeListAdapter, tap
 * rows by position, and wait on the loading overlay or row counts while AppTestBase idles the main
 * looper.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.evtenex.adapter.BadgeListAdapter;
import com.evtenex.model.DietTipItem;
import com.evtenex.model.IdNameItem;

import stubserver.ContentServer;

/** The diet (饮食) and remedies (偏方) tabs, their keyword search and their detail screens. */
public class DietRemedyTest extends AppTestBase {

	/** Opens the app's tab host, waits out the home tab's request, and switches to tab index. */
	private static BaseActivity openTab(int index) {
		// Building the host loads the home tab first; waiting for its banners lets that request
		// finish before the chosen tab starts its own. Index 2 is the diet tab and 3 the remedies
		// tab here.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHomeActivity home = (TabHomeActivity) main.getCurrentActivity();
		waitUntil(() -> !home.bannerMap.isEmpty());
		main.tabHost.setCurrentTab(index);
		return loaded((BaseActivity) main.getCurrentActivity());
	}

	private static <T extends BaseActivity> T loaded(T screen) {
		// A screen counts as loaded once its loadingOverlay is GONE; an overlay that never hides
		// fails on waitUntil's deadline.
		waitUntil(() -> screen.loadingOverlay.getVisibility() == View.GONE);
		return screen;
	}

	private static BadgeListAdapter adapter(ListView list) {
		// Once a header or footer is added, ListView hands out a HeaderViewListAdapter wrapper, so
		// both shapes are accepted.
		Object adapter = list.getAdapter();
		return (BadgeListAdapter) (adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		// Reads the adapter's own items, so the footer row never shows up among the names.
		for (Object item : adapter(list).items) {
			names.add(((IdNameItem) item).name);
		}
		return names;
	}

	/** Taps row position (the footer "更多" when position is the row count). */
	private static void tap(ListView list, int position) {
		// ListView positions count the footer after the data rows, so a position equal to the data
		// count is the footer; no row view is passed.
		list.performItemClick(null, position, position);
	}

	/** Taps "更多" and waits until the list holds the given number of rows. */
	private static void more(ListView list, int rows) {
		// The unwrapped count excludes the footer, so this taps it: with 5 rows shown it taps
		// position 5 and then waits for at least 7.
		tap(list, adapter(list).getCount());
		waitUntil(() -> adapter(list).getCount() >= rows);
	}

	private static void search(BaseActivity tab, String keyword) {
		((EditText) tab.findViewById(R.id.studio_search_input)).setText(keyword);
		tab.findViewById(R.id.studio_search_button).performClick();
	}

	private static int badged(ListView list, int position) {
		// Builds a fresh row view for the position and returns its badge image's visibility,
		// VISIBLE or GONE.
		return adapter(list).getView(position, null, list).findViewById(R.id.statusImageView).getVisibility();
	}

	@Test
	public void dietTabListsNotesPagesOnAndOpensOneAlsoThroughSearch() {
		TabYinshiActivity tab = (TabYinshiActivity) openTab(2);
		ListView list = (ListView) tab.findViewById(R.id.lv_yinshi);
		// Five rows plus one footer make the first page; the second page adds two and the footer
		// goes, which is how the end of the list shows.
		assertEquals(Arrays.asList("糖尿病", "高血压", "痛风", "感冒", "胃炎"), names(list));
		assertEquals(1, list.getFooterViewsCount());
		more(list, 7);
		assertEquals(Arrays.asList("糖尿病", "高血压", "痛风", "感冒", "胃炎", "便秘", "贫血"), names(list));
		assertEquals(0, list.getFooterViewsCount());
		tap(list, 1);
		// Row 1 is 高血压; the search hit below opens the same id 41, so both paths lead to one note.
		assertEquals(41, loaded(startNext(DetailYinshiActivity.class)).getIntent().getIntExtra("id", -1));

		// A keyword of only spaces counts as empty: a toast appears and no result screen is
		// checked.
		search(tab, "  ");
		assertEquals("请输入疾病名称", ShadowToast.getTextOfLatestToast());
		search(tab, "高血");
		SearchResultActivity found = loaded(startNext(SearchResultActivity.class));
		// A diet-tab search carries no "pianfang" marker in `from`, unlike the remedy tab's
		// search.
		assertFalse("pianfang".equals(found.getIntent().getStringExtra("from")));
		ListView hits = (ListView) found.findViewById(R.id.infoList);
		assertEquals(Arrays.asList("高血压"), names(hits));
		tap(hits, 0);
		assertEquals(41, loaded(startNext(DetailYinshiActivity.class)).getIntent().getIntExtra("id", -1));
	}

	@Test
	public void remediesTabKeepsTwoOrdersEachWithItsOwnPages() {
		TabPianfangActivity tab = (TabPianfangActivity) openTab(3);
		ListView list = (ListView) tab.findViewById(R.id.tab2_listview_refresh);
		// Kept to show that switching back to the recommended order reuses this very adapter, its
		// loaded pages intact.
		BadgeListAdapter recommended = adapter(list);
		assertEquals(Arrays.asList("冰糖雪梨汤止咳", "生姜红糖茶治风寒感冒", "山楂茶助消化", "决明子茶润肠通便", "菊花枸杞茶清肝明目"),
				names(list));
		more(list, 8);
		assertEquals(Arrays.asList("金银花茶清热解毒", "玉米须茶辅助降压", "陈皮茶理气化痰"), names(list).subList(5, 8));
		assertEquals(0, list.getFooterViewsCount());
		// Badges are read from freshly built row views, so they reflect each row's item and not a
		// recycled view.
		assertEquals(View.VISIBLE, badged(list, 3));
		assertEquals(View.GONE, badged(list, 4));

		// The id order loads its own first page, and its second page is fetched separately from
		// the recommended order's.
		tab.findViewById(R.id.tab2_order_age).performClick();
		loaded(tab);
		assertEquals(Arrays.asList("玉米须茶辅助降压", "金银花茶清热解毒", "决明子茶润肠通便", "陈皮茶理气化痰", "山楂茶助消化"),
				names(list));
		more(list, 8);
		assertEquals(Arrays.asList("菊花枸杞茶清肝明目", "冰糖雪梨汤止咳", "生姜红糖茶治风寒感冒"), names(list).subList(5, 8));
		assertEquals(View.VISIBLE, badged(list, 4));
		assertEquals(View.GONE, badged(list, 5));

		tab.findViewById(R.id.tab2_order_recommend).performClick();
		// No reload happens on the way back; row 6 is then 玉米须茶辅助降压 with id 18.
		assertTrue(recommended == list.getAdapter());
		tap(list, 6);
		assertEquals(18, loaded(startNext(DetailPianfangActivity.class)).getIntent().getIntExtra("id", -1));
		search(tab, "");
		assertEquals("请输入疾病名称", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void remedySearchPagesOnWithoutRepeatingRows() {
		// 茶 matches seven remedies: five on the first page and two after 更多, with no name repeated
		// in the list asserted below.
		search(openTab(3), "茶");
		SearchResultActivity found = loaded(startNext(SearchResultActivity.class));
		assertEquals("pianfang", found.getIntent().getStringExtra("from"));
		assertEquals("搜索结果", found.titleText.getText().toString());
		ListView list = (ListView) found.findViewById(R.id.infoList);
		assertEquals(5, names(list).size());
		more(list, 7);
		assertEquals(Arrays.asList("生姜红糖茶治风寒感冒", "山楂茶助消化", "决明子茶润肠通便", "菊花枸杞茶清肝明目", "金银花茶清热解毒",
				"玉米须茶辅助降压", "陈皮茶理气化痰"), names(list));
		assertEquals(0, list.getFooterViewsCount());
		// Row 2 of the hits is 决明子茶润肠通便, which opens id 16.
		tap(list, 2);
		assertEquals(16, loaded(startNext(DetailPianfangActivity.class)).getIntent().getIntExtra("id", -1));
	}

	@Test
	public void searchShowsEmptyAndRetryAfterFailedMoreAsksTheSamePage() {
		BaseActivity tab = openTab(3);
		search(tab, "无此偏方");
		SearchResultActivity none = loaded(startNext(SearchResultActivity.class));
		// No hits show emptyContain and hide the list.
		assertEquals(View.VISIBLE, none.findViewById(R.id.emptyContain).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.infoList).getVisibility());

		search(tab, "茶");
		SearchResultActivity found = loaded(startNext(SearchResultActivity.class));
		ListView list = (ListView) found.findViewById(R.id.infoList);
		ContentServer.stop();
		// With five rows, position 5 is the footer, so this asks for page two while the server is
		// down; the failure leaves the list adapter empty.
		tap(list, 5);
		waitUntil(() -> found.statusPanel.getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
		server = ContentServer.start();
		found.findViewById(R.id.activity_retry_button).performClick();
		// After retry the list holds the first five rows and one footer again; paging on then
		// yields seven distinct names, so nothing was skipped or shown twice.
		assertEquals(5, names(list).size());
		assertEquals(1, list.getFooterViewsCount());
		more(list, 7);
		assertEquals(7, new HashSet<>(names(list)).size());
	}

	@Test
	public void idOrderRetriedAfterItsFirstPageFailedShowsIt() {
		TabPianfangActivity tab = (TabPianfangActivity) openTab(3);
		ContentServer.stop();
		// The id order's first page fails; after retry, waitForRequests lets every request finish
		// before the rows are read.
		tab.findViewById(R.id.tab2_order_age).performClick();
		retry(tab);
		waitForRequests();
		assertEquals(Arrays.asList("玉米须茶辅助降压", "金银花茶清热解毒", "决明子茶润肠通便", "陈皮茶理气化痰", "山楂茶助消化"),
				names((ListView) tab.findViewById(R.id.tab2_listview_refresh)));
	}

	/** The screen's request failed with the server down; after retry, its result shows and no panel is left. */
	private static <T extends BaseActivity> T retried(T screen) {
		// The server is stopped again on return, so the caller's next screen also fails first;
		// callers restart it with server = ContentServer.start() when they need it up.
		retry(screen);
		loaded(screen);
		assertEquals(View.GONE, screen.statusPanel.getVisibility());
		ContentServer.stop();
		return screen;
	}

	@Test
	public void retryAfterAFailedSearchRemedyOrNoteShowsItWithNoPanelOverIt() {
		BaseActivity remedies = openTab(3);
		ContentServer.stop();
		tap((ListView) remedies.findViewById(R.id.tab2_listview_refresh), 0);
		assertEquals("冰糖雪梨汤止咳", retried(startNext(DetailPianfangActivity.class)).titleText.getText().toString());
		search(remedies, "茶");
		assertEquals(5, names((ListView) retried(startNext(SearchResultActivity.class)).findViewById(R.id.infoList)).size());
		// The server is brought back only to open the diet tab, then stopped before its note
		// opens.
		server = ContentServer.start();
		BaseActivity diet = openTab(2);
		ContentServer.stop();
		tap((ListView) diet.findViewById(R.id.lv_yinshi), 0);
		assertEquals("糖尿病", retried(startNext(DetailYinshiActivity.class)).titleText.getText().toString());
	}

	@Test
	public void remedyShowsItsSectionsUnderItsTitleFirstExpanded() {
		BaseActivity tab = openTab(3);
		tap((ListView) tab.findViewById(R.id.tab2_listview_refresh), 0);
		// Row 0 of the recommended order is 冰糖雪梨汤止咳; its detail has one group named after the
		// remedy and three child sections.
		DetailPianfangActivity remedy = loaded(startNext(DetailPianfangActivity.class));
		assertEquals("冰糖雪梨汤止咳", remedy.titleText.getText().toString());
		ExpandableListView list = (ExpandableListView) remedy.findViewById(R.id.detail_pianfang_list);
		ExpandableListAdapter sections = list.getExpandableListAdapter();
		assertEquals(1, sections.getGroupCount());
		assertEquals("冰糖雪梨汤止咳", sections.getGroup(0));
		List<String> children = new ArrayList<>();
		for (int i = 0; i < sections.getChildrenCount(0); i++) {
			children.add(((DietTipItem) sections.getChild(0, i)).name);
		}
		assertEquals(Arrays.asList("材料", "做法", "功效"), children);
		assertTrue(list.isGroupExpanded(0));
		View hint = remedy.findViewById(R.id.detail_pianfang_hint);
		// The hint's first animation is a fade, and by the time loading is done the hint is
		// INVISIBLE.
		assertTrue(shadowOf(hint).getAnimations().get(0) instanceof AlphaAnimation);
		assertEquals(View.INVISIBLE, hint.getVisibility());
	}

	@Test
	public void dietNoteShowsItsGroupsAndTitle() {
		BaseActivity tab = openTab(2);
		tap((ListView) tab.findViewById(R.id.lv_yinshi), 0);
		DetailYinshiActivity note = loaded(startNext(DetailYinshiActivity.class));
		assertEquals("糖尿病", note.titleText.getText().toString());
		ExpandableListView list = (ExpandableListView) note.findViewById(R.id.lv_condition_description);
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < groups.getGroupCount(); i++) {
			names.add(groups.getGroup(i));
		}
		assertEquals(Arrays.asList("疾病简介", "宜吃什么", "忌吃什么", "药膳食疗", "生活保健"), names);
		assertTrue(list.isGroupExpanded(0));
		int intro = 0;
		// Group 0 has three children; the third child's view, built through getChildView, carries
		// itemTitleTextView with 饮食原则.
		assertEquals(3, groups.getChildrenCount(intro));
		View custom = groups.getChildView(intro, 2, true, null, list);
		assertEquals("饮食原则", ((TextView) custom.findViewById(R.id.itemTitleTextView)).getText().toString());
		assertTrue(shadowOf((View) note.findViewById(R.id.liczc)).getAnimations().get(0) instanceof AlphaAnimation);
	}
}
