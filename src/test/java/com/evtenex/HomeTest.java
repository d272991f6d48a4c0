/*
 * Robolectric tests for the home tab inside MainTabActivity: the banner pager's timed turning,
 * pausing on touch and links, the promotion button, and drug search through DrugSearchListActivity
 * down to DetailDrugActivity. Time moves forward by idling the main looper for whole seconds, and
 * touches are sent as synthetic MotionEvents at a fixed y. Failures come from stopping and
 * restarting ContentServer. Search results are read back by collecting only DrugSummary items from
 * the adapter, so footers never count.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.evbevo.struct.widget.EvbevoScrollLayout;
import com.evtenex.model.DrugSummary;

import stubserver.ContentServer;

/** The home tab: banners, the promotion button, drug search, its results and a drug's details. */
public class HomeTest extends AppTestBase {

	private static TabHomeActivity home() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The home tab is the tab host's current activity, so it is reached through
		// getCurrentActivity instead of being built alone.
		TabHomeActivity home = (TabHomeActivity) main.getCurrentActivity();
		// The banner request: the first slot then holds the stand-in's first banner.
		waitUntil(() -> "http://www.example/img/banner1.png".equals(home.scrollLayout.getChildAt(0).getTag()));
		return home;
	}

	private static void idle(int seconds) {
		// idleFor runs the main-looper tasks due within the given time, which moves the two-second
		// banner timer forward with no real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void touch(View view, int action) {
		touch(view, action, 10);
	}

	private static void touch(View view, int action, int x) {
		// Down time and event time are both the current uptime, and y is fixed at 10 with no meta
		// state; only x varies, which is what the drag test uses.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
	}

	private static int focusedDot(TabHomeActivity home) {
		// Gives the index of the first dot drawn from page_icon_focused, or -1 if no dot has it.
		for (int i = 0; i < home.indicator.getChildCount(); i++) {
			ImageView dot = (ImageView) home.indicator.getChildAt(i);
			if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.page_icon_focused) {
				return i;
			}
		}
		return -1;
	}

	private static List<String> rows(ListView list) {
		List<String> names = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Only DrugSummary items are kept, so footers and other non-drug rows are skipped and
			// a count means drugs only.
			if (adapter.getItem(i) instanceof DrugSummary) {
				names.add(((DrugSummary) adapter.getItem(i)).name);
			}
		}
		return names;
	}

	private static DrugSearchListActivity results(String keyword) {
		// Builds the result screen directly for a name search, without going through the home tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugSearchListActivity.class)
				.putExtra("type", "name").putExtra("keyword", keyword);
		return Robolectric.buildActivity(DrugSearchListActivity.class, intent).setup().get();
	}

	@Test
	public void serverBannersReplaceBundledOnesAndTurnEveryTwoSeconds() {
		TabHomeActivity home = home();
		EvbevoScrollLayout pager = home.scrollLayout;
		// app 1 on Android: two of the stand-in's banners, in their order.
		assertEquals(2, pager.getChildCount());
		assertEquals("http://www.example/img/banner2.png", pager.getChildAt(1).getTag());
		// The first slot has no background; the wait that follows lets both banners finish loading
		// before the indicator and page checks.
		assertNull(pager.getChildAt(0).getBackground());
		waitUntil(() -> ((ImageView) pager.getChildAt(1)).getDrawable() != null);
		assertEquals(2, home.indicator.getChildCount());
		assertEquals(0, home.currentPage);

		// Two idle seconds turn to page 1 and move the focused dot with it.
		idle(2);
		assertEquals(1, home.currentPage);
		assertEquals(1, focusedDot(home));
		// Robolectric draws no frames: end the scroll as the next frame after it would.
		idle(1);
		pager.computeScroll();
		// Once settled, scrollX equals one page width, the offset of page 1.
		assertEquals(pager.getWidth(), pager.getScrollX());
		// The next turn wraps from the last page back to page 0.
		idle(1);
		assertEquals(0, home.currentPage);
		assertEquals(0, focusedDot(home));
	}

	@Test
	public void touchPausesTheBannersAndATapOpensTheBannersLink() {
		TabHomeActivity home = home();
		EvbevoScrollLayout pager = home.scrollLayout;
		// While a finger is down the banners stop turning: three idle seconds leave page 0
		// showing.
		touch(pager, MotionEvent.ACTION_DOWN);
		idle(3);
		assertEquals(0, home.currentPage);
		// The first banner has no link: the tap opens nothing and the turning resumes.
		touch(pager, MotionEvent.ACTION_UP);
		assertNull(shadowOf(home).getNextStartedActivity());
		// After release the turning starts again, so page 1 shows two seconds later; the extra
		// second lets its scroll finish before the next tap.
		idle(2);
		assertEquals(1, home.currentPage);
		idle(1);

		// A tap on page 1 opens that banner's link through an ACTION_VIEW intent.
		touch(pager, MotionEvent.ACTION_DOWN);
		touch(pager, MotionEvent.ACTION_UP);
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example/askdoc/more/aboutus", link.getDataString());
	}

	@Test
	public void aDragTakenAwaySettlesOnTheNearestBanner() {
		TabHomeActivity home = home();
		EvbevoScrollLayout pager = home.scrollLayout;
		// Down at x 100 and a move to 60 drag the pager by 40 pixels; after the cancel it settles
		// back at 0, the nearest page to an offset of 40.
		touch(pager, MotionEvent.ACTION_DOWN, 100);
		touch(pager, MotionEvent.ACTION_MOVE, 60);
		assertEquals(40, pager.getScrollX());
		touch(pager, MotionEvent.ACTION_CANCEL, 60);
		idle(1);
		pager.computeScroll();
		assertEquals(0, pager.getScrollX());
	}

	@Test
	public void promotionButtonRunsTheAdStandIn() {
		TabHomeActivity home = home();
		// Clearing the log first makes entry 0 for MobclickAgent the one this click writes.
		ShadowLog.clear();
		home.findViewById(R.id.studio_cuxiao_button).performClick();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ad.isShowing());
		assertEquals("推广位（广告 SDK 占位）", shadowOf(ad).getMessage().toString());
		assertEquals("event 11", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
	}

	@Test
	public void searchListsMatchesByKindAndMoreAppendsTheNextPage() {
		TabHomeActivity home = home();
		TextView input = (TextView) home.findViewById(R.id.studio_search_input);
		View search = home.findViewById(R.id.studio_search_button);
		// A keyword of blanks only counts as empty: it shows a toast and starts nothing.
		input.setText("  ");
		search.performClick();
		assertEquals("药品名称不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		input.setText("片");
		search.performClick();
		DrugSearchListActivity found = startNext(DrugSearchListActivity.class);
		assertEquals("片-搜索结果", ((TextView) found.findViewById(R.id.tv_title)).getText().toString());
		ListView list = (ListView) found.findViewById(R.id.lv_drug_list);
		waitUntil(() -> list.getAdapter() != null);
		// The first page holds ten drugs; position 10 is the footer, whose view is kept to check
		// its 更多 text now and its visibility later.
		assertEquals(10, rows(list).size());
		assertEquals("复方氨酚烷胺片", rows(list).get(0));
		View footer = list.getAdapter().getView(10, null, list);
		assertEquals("更多", ((TextView) footer.findViewById(R.id.tv_listview_loading)).getText().toString());

		// Clicking the footer adds one more drug, after which the footer view is gone.
		list.performItemClick(footer, 10, 10);
		waitUntil(() -> rows(list).size() > 10);
		assertEquals(Arrays.asList("阿莫西林分散片"), rows(list).subList(10, rows(list).size()));
		assertEquals(View.GONE, footer.getVisibility());

		((RadioButton) found.findViewById(R.id.rb_drugsearch_western)).setChecked(true);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("复方氨酚烷胺片", "对乙酰氨基酚片", "盐酸氨溴索片", "盐酸左西替利嗪片", "硝苯地平缓释片",
				"盐酸二甲双胍片", "酚麻美敏片", "阿莫西林分散片"), rows(list));
		// Back to 全部: its eleven rows come back without another request.
		((RadioButton) found.findViewById(R.id.rb_drugsearch_all)).setChecked(true);
		assertEquals(11, rows(list).size());
	}

	@Test
	public void noMatchShowsTheEmptyPanelAndAFailureOffersARetry() {
		// A keyword with no matches shows ll_error_panel and hides the list.
		DrugSearchListActivity none = results("不存在的药");
		View empty = none.findViewById(R.id.ll_error_panel);
		waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.lv_drug_list).getVisibility());

		// With the server stopped, the search fails and the status panel shows the
		// capsule_load_failed icon; after a restart, retry loads the single match and hides the
		// panel.
		ContentServer.stop();
		DrugSearchListActivity failed = results("感康");
		View panel = failed.findViewById(R.id.activity_status_panel);
		waitUntil(() -> panel.getVisibility() == View.VISIBLE);
		ImageView icon = (ImageView) failed.findViewById(R.id.activity_status_icon);
		assertEquals(R.drawable.capsule_load_failed, shadowOf(icon.getDrawable()).getCreatedFromResId());
		ContentServer.start();
		failed.findViewById(R.id.activity_retry_button).performClick();
		ListView list = (ListView) failed.findViewById(R.id.lv_drug_list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
		assertEquals(Arrays.asList("复方氨酚烷胺片"), rows(list));
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void rowsThatArriveWhileAnotherTabShowsAreNotRepeated() {
		DrugSearchListActivity found;
		// Building the screen and switching to the western tab both happen under the lock on
		// server, so the 全部 reply arrives while another tab shows; going back to 全部 must list
		// those ten drugs once, not twice.
		synchronized (server) {
			found = results("片");
			((RadioButton) found.findViewById(R.id.rb_drugsearch_western)).setChecked(true);
		}
		waitForRequests();
		((RadioButton) found.findViewById(R.id.rb_drugsearch_all)).setChecked(true);
		waitForRequests();
		ListView list = (ListView) found.findViewById(R.id.lv_drug_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(10, rows(list).size());
		assertEquals("复方氨酚烷胺片", rows(list).get(0));
	}

	@Test
	public void aSecondTapOnMoreWhileThePageLoadsAsksNothing() {
		DrugSearchListActivity found = results("片");
		waitForRequests();
		ListView list = (ListView) found.findViewById(R.id.lv_drug_list);
		// Both footer clicks happen under the lock, so the second comes while the first page
		// request is running; exactly one request is counted, and the list grows by one drug to
		// 11.
		synchronized (server) {
			list.performItemClick(null, 10, 10);
			list.performItemClick(null, 10, 10);
			assertEquals(1, requestsRunning());
		}
		waitForRequests();
		assertEquals(11, rows(list).size());
	}

	@Test
	public void rowOpensTheDrugsDetailsAndLongPressCopiesARow() {
		DrugSearchListActivity found = results("感康");
		ListView results = (ListView) found.findViewById(R.id.lv_drug_list);
		waitUntil(() -> results.getAdapter() != null);
		// Row 0 opens DetailDrugActivity with id 1001 and the drug's name as its title.
		results.performItemClick(null, 0, 0);
		DetailDrugActivity detail = startNext(DetailDrugActivity.class);
		assertEquals("1001", detail.getIntent().getStringExtra("id"));
		assertEquals("复方氨酚烷胺片", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

		ListView list = detail.listView;
		waitUntil(() -> list.getAdapter().getCount() > 1);
		// Position 0 is a header built from the drug record: its insurance labels joined by a
		// comma, its price as 参考价格：12.50元, and its image address stored as the image view's tag.
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("复方氨酚烷胺片", ((TextView) header.findViewById(R.id.detail_drug_name)).getText().toString());
		assertEquals("医保，非处方药", ((TextView) header.findViewById(R.id.detail_insurance)).getText().toString());
		assertEquals("参考价格：12.50元", ((TextView) header.findViewById(R.id.detail_drug_price)).getText().toString());
		assertEquals("吉林制药", ((TextView) header.findViewById(R.id.detail_drug_company)).getText().toString());
		assertEquals("http://www.example/img/drug1001.png", header.findViewById(R.id.detail_drug_img).getTag());
		// Sixteen non-blank fields, the first the indications, the third the common name (alias).
		assertEquals(17, list.getAdapter().getCount());
		assertEquals("普通感冒及流行性感冒引起的发热、头痛、鼻塞、咽痛", list.getItemAtPosition(1));
		assertEquals("是", list.getItemAtPosition(16));

		// The header offers no copy; a field row copies its own text.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// The long-click listener is called directly; for position 0, the latest dialog must be
		// the very object captured before.
		list.getOnItemLongClickListener().onItemLongClick(list, header, 0, 0);
		assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());
		// Position 3 opens a dialog whose first item copies that row's text, 感康, to the clipboard.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("感康", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
