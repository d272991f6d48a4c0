/*
 * Covers the 保健 tab and the product lists and details it leads to, against ContentServer. The
 * tab's list has a header holding a category grid. Grid cells and rows open HealthDrugListActivity
 * with cat_id, is_shop and from extras, and the keyword search opens the same screen with from set
 * to search. Lists page by a footer tapped after scrolling to it, and retries after a stopped
 * server must fetch the page that failed. Mall details show their fields, place phone orders that
 * report to the server, and open a description WebView or an empty view.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.evtenex.adapter.HtmlPriceAdapter;
import com.evtenex.adapter.PriceListAdapter;
import com.evtenex.model.Goods;

import stubserver.ContentServer;

public class HealthProductsTest extends AppTestBase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String rowText(ListView list, int position, int id) {
		// Builds a fresh row view from the list's own adapter, so in the tab list position 0 is
		// the header and categories start at 1.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	private static GridView grid(ListView list) {
		// Position 0 of the tab list is its header, the view that holds the category grid.
		return (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.tab6_circular_gridview);
	}

	private static TabBaojianActivity openTab() {
		TabBaojianActivity tab = Robolectric.buildActivity(TabBaojianActivity.class).setup().get();
		ListView list = (ListView) tab.findViewById(R.id.tab6_tab_listview);
		// A non-null adapter is taken as the sign that the categories have loaded.
		waitUntil(() -> list.getAdapter() != null);
		return tab;
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static HealthDrugListActivity waitList(HealthDrugListActivity activity) {
		waitUntil(() -> ((ListView) activity.findViewById(R.id.healthDrugList)).getAdapter() != null);
		return activity;
	}

	/** Scrolls to the footer "更多" and taps it, as a person does. */
	private static void tapMore(ListView list, int shown) {
		// setSelection plus a short idle makes ListView lay out the footer as its last child, so
		// the tap goes to a real footer view whose 更多 text is checked first; position shown equals
		// the data count, which is the footer.
		list.setSelection(shown);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertEquals("更多", text(footer, R.id.loadingMsg));
		list.performItemClick(footer, shown, shown);
	}

	/** Taps "更多" and waits until the list holds the server's total. */
	private static void loadMore(ListView list, int shown, int total) {
		// One footer before and none after: this page must end the list, e.g. with 10 shown the
		// total becomes 11.
		assertEquals(1, list.getFooterViewsCount());
		tapMore(list, shown);
		waitUntil(() -> list.getFooterViewsCount() == 0);
		assertEquals(total, list.getAdapter().getCount());
	}

	/** The 维生素 grid cell's mall list, as a person opens it from the 保健 tab. */
	private static HealthDrugListActivity openShopList() {
		// Grid cell 0 is 维生素, whose list is a mall list.
		TabBaojianActivity tab = openTab();
		ListView list = (ListView) tab.findViewById(R.id.tab6_tab_listview);
		GridView grid = grid(list);
		grid.performItemClick(null, 0, 0);
		return waitList(startNext(HealthDrugListActivity.class));
	}

	@Test
	public void categoriesFillTheGridAndTheListOfTab1() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHomeActivity home = (TabHomeActivity) main.getCurrentActivity();
		waitUntil(() -> !home.bannerMap.isEmpty());
		// Tab 1 of the host is the 保健 tab, opened after the home tab's banners have loaded.
		main.tabHost.setCurrentTab(1);
		TabBaojianActivity tab = (TabBaojianActivity) main.getCurrentActivity();
		ListView list = (ListView) tab.findViewById(R.id.tab6_tab_listview);
		waitUntil(() -> list.getAdapter() != null);

		GridView grid = grid(list);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("维生素", text(grid.getAdapter().getView(0, null, grid), R.id.txt_title));
		assertEquals("鱼油", text(grid.getAdapter().getView(2, null, grid), R.id.txt_title));
		assertEquals(1, list.getHeaderViewsCount());
		// The count of 3 includes the header, so two category rows sit below the grid.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("改善睡眠", rowText(list, 1, R.id.txt_title));
		assertEquals("增强免疫", rowText(list, 2, R.id.txt_title));

		// Grid cell 1 opens a mall list (is_shop 1, cat_id 12) and list row 2 a non-mall one
		// (is_shop 0); both send from as normal.
		grid.performItemClick(null, 1, 1);
		Intent shop = nextStarted();
		assertEquals(HealthDrugListActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("12", shop.getStringExtra("cat_id"));
		assertEquals(1, shop.getIntExtra("is_shop", -1));
		assertEquals("normal", shop.getStringExtra("from"));
		list.performItemClick(null, 0, 0);
		assertTrue("the header row opens nothing", nextStarted() == null);
		list.performItemClick(null, 2, 2);
		Intent net = nextStarted();
		assertEquals("22", net.getStringExtra("cat_id"));
		assertEquals(0, net.getIntExtra("is_shop", -1));
		assertEquals("normal", net.getStringExtra("from"));
	}

	@Test
	public void retriesAfterFailedLoadsAskForTheSamePageAgain() {
		// The server is down from the start, so the tab's first load fails until retry restarts
		// it.
		ContentServer.stop();
		TabBaojianActivity tab = Robolectric.buildActivity(TabBaojianActivity.class).setup().get();
		retry(tab);
		ListView categories = (ListView) tab.findViewById(R.id.tab6_tab_listview);
		waitUntil(() -> categories.getAdapter() != null);
		assertEquals(View.GONE, tab.statusPanel.getVisibility());
		assertEquals(1, categories.getHeaderViewsCount());
		grid(categories).performItemClick(null, 0, 0);

		ContentServer.stop();
		HealthDrugListActivity activity = startNext(HealthDrugListActivity.class);
		retry(activity);
		ListView list = (ListView) waitList(activity).findViewById(R.id.healthDrugList);
		// The wrapped adapter counts the footer: 10 rows plus 更多 make 11, and after the last page
		// it is 11 rows with no footer.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("维生素C片", rowText(list, 0, R.id.titleTextView));

		ContentServer.stop();
		// Position 10 is the footer, so page two fails with the server down; retry must ask for
		// that page again.
		tapMore(list, 10);
		retry(activity);
		assertEquals(11, list.getAdapter().getCount());
		loadMore(list, 10, 11);
		// Row 10 is the only item on the second page.
		assertEquals("老年维生素片", rowText(list, 10, R.id.titleTextView));
	}

	@Test
	public void searchListsNonMallProductsWithTheCarouselAndMore() {
		TabBaojianActivity tab = openTab();
		TextView input = (TextView) tab.findViewById(R.id.studio_search_input);
		// Input of only spaces gives a toast and launches nothing.
		input.setText("  ");
		tab.findViewById(R.id.studio_search_button).performClick();
		assertEquals("请输入保健品名称", ShadowToast.getTextOfLatestToast());
		assertTrue(nextStarted() == null);

		input.setText("免疫");
		tab.findViewById(R.id.studio_search_button).performClick();
		HealthDrugListActivity activity = startNext(HealthDrugListActivity.class);
		assertEquals("免疫", activity.getIntent().getStringExtra("keyword"));
		assertEquals("search", activity.getIntent().getStringExtra("from"));
		ListView list = (ListView) waitList(activity).findViewById(R.id.healthDrugList);

		assertEquals("120保健品列表", activity.titleText.getText().toString());
		// Search results use HtmlPriceAdapter, while the mall list uses PriceListAdapter.
		assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof HtmlPriceAdapter);
		assertEquals("蛋白质粉", rowText(list, 0, R.id.titleTextView));
		assertEquals("198.00元", rowText(list, 0, R.id.subTextView));
		assertEquals("增强免疫力", rowText(list, 0, R.id.noteTextView));
		// A row without a price shows 暂无 where others show an amount ending in 元.
		assertEquals("暂无", rowText(list, 4, R.id.subTextView));

		// recommendLayout holds one ViewGroup per carousel screen, each child being a hot product;
		// categoryContainer is shown for searches and hidden on the mall list.
		ViewGroup screen = (ViewGroup) activity.recommendLayout.getChildAt(0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.categoryContainer).getVisibility());
		assertEquals("维生素C片", text(screen.getChildAt(0), R.id.smallTitle));
		assertEquals("深海鱼油软胶囊", text(screen.getChildAt(2), R.id.smallTitle));

		loadMore(list, 10, 11);
		assertEquals("枸杞多糖口服液", rowText(list, 10, R.id.titleTextView));

		// Search rows open DetailDrugActivity with title, id and an isBaojian extra, not the mall
		// detail.
		list.performItemClick(null, 0, 0);
		Intent drug = nextStarted();
		assertEquals(DetailDrugActivity.class.getName(), drug.getComponent().getClassName());
		assertEquals("蛋白质粉", drug.getStringExtra("title"));
		assertEquals("120", drug.getStringExtra("isBaojian"));
		assertEquals("2001", drug.getStringExtra("id"));

		// Four hot goods make two screens: the carousel turns every few seconds, stops while
		// touched and turns again after the finger lifts (the lift is also the tap).
		assertEquals(2, activity.recommendLayout.getChildCount());
		int shown = activity.currentScreen;
		// One turn takes less than 3 s, so currentScreen flips between 0 and 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1 - shown, activity.currentScreen);
		View hotItem = screen.getChildAt(1);
		long now = SystemClock.uptimeMillis();
		// ACTION_DOWN on a hot item holds the carousel: a 6 s idle, twice the wait that turned it
		// before, leaves it unchanged.
		hotItem.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1 - shown, activity.currentScreen);
		// ACTION_UP lets it turn back within 2 s and, as a tap, opens item 1 of screen 0, the mall
		// detail for 3201.
		hotItem.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(shown, activity.currentScreen);
		Goods hot = (Goods) startNext(DetailMallHealthActivity.class).goods;
		assertEquals("3201", hot.goodsId);
		assertEquals("乳清蛋白粉", hot.name);

		input.setText("无此保健品");
		tab.findViewById(R.id.studio_search_button).performClick();
		HealthDrugListActivity none = startNext(HealthDrugListActivity.class);
		// No hits show emptyLayout and hide the list.
		waitUntil(() -> none.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.healthDrugList).getVisibility());
	}

	@Test
	public void shopCategoryListsMallGoodsWithMoreAndTheMedicineBoxButton() {
		HealthDrugListActivity activity = openShopList();
		ListView list = (ListView) activity.findViewById(R.id.healthDrugList);
		assertEquals("商城保健品列表", activity.titleText.getText().toString());
		assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof PriceListAdapter);
		// Mall rows show the market price in subTextView and the mall price in priceTextView.
		assertEquals(View.GONE, activity.findViewById(R.id.categoryContainer).getVisibility());
		assertEquals("维生素C片", rowText(list, 0, R.id.titleTextView));
		assertEquals("68.00元", rowText(list, 0, R.id.subTextView));
		assertEquals("49.00元", rowText(list, 0, R.id.priceTextView));

		loadMore(list, 10, 11);
		assertEquals("老年维生素片", rowText(list, 10, R.id.titleTextView));

		list.performItemClick(null, 1, 1);
		// Row 1 opens the mall detail whose goods carry id 3102.
		assertEquals("3102", startNext(DetailMallHealthActivity.class).goods.goodsId);

		// On the mall list, shareButton leads to FamilyPyxidesActivity.
		activity.shareButton.performClick();
		startNext(FamilyPyxidesActivity.class);
	}

	private DetailMallHealthActivity openMallProduct(int position) {
		// Each call builds a new tab and list; in these tests row 0 is 维生素C片 and row 1 has neither
		// a phone number nor a description page.
		HealthDrugListActivity activity = openShopList();
		((ListView) activity.findViewById(R.id.healthDrugList)).performItemClick(null, position, position);
		return startNext(DetailMallHealthActivity.class);
	}

	@Test
	public void mallProductShowsItsFieldsAndOrdersByPhone() {
		DetailMallHealthActivity detail = openMallProduct(0);
		assertEquals("维生素C片", text(detail.pageView, R.id.detail_mall_health_name));
		assertEquals("维生素C片", detail.titleText.getText().toString());
		// Prices keep two decimals after their labels; the image view's tag holds the image
		// address and the rating bar reads 4.5.
		assertEquals("商城价：￥49.00", text(detail.pageView, R.id.detail_mall_health_price));
		assertEquals("市场价：￥68.00", text(detail.pageView, R.id.detail_mall_health_marketprice));
		assertEquals("销量：120", text(detail.pageView, R.id.detail_mall_health_sales));
		assertEquals("库存：SN3101件", text(detail.pageView, R.id.detail_mall_health_count));
		assertEquals("商品描述：每片含维生素C 100毫克", text(detail.pageView, R.id.detail_mall_health_desc));
		assertEquals("http://www.healthmall.example/img/goods3101.png", detail.findViewById(R.id.detail_mall_health_img).getTag());
		assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.detail_mall_health_ratingbar)).getRating(), 0.01);

		TelephonyManager phone = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
		// With a ready SIM the call button starts ACTION_DIAL to the product's number and reports
		// the call with drug_name and is_ec_goods 1.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		detail.findViewById(R.id.detail_mall_health_call).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-3101", dial.getDataString());
		// The report runs as a request, so the test waits for the server to record it and then for
		// the request to settle before the next tap.
		waitUntil(() -> server.calls.size() == 1);
		waitForRequests();
		assertEquals("维生素C片", server.calls.get(0).get("drug_name"));
		assertEquals("1", server.calls.get(0).get("is_ec_goods"));

		// Without a SIM no dial intent starts; a dialog shows modified_phone_info followed by the
		// number, and the call is still reported.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		detail.findViewById(R.id.detail_mall_health_call).performClick();
		waitUntil(() -> server.calls.size() == 2);
		waitForRequests();
		assertTrue(nextStarted() == null);
		View message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
		assertEquals(detail.getString(R.string.modified_phone_info) + "400-800-3101", ((TextView) message).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();

		DetailMallHealthActivity noPhone = openMallProduct(1);
		// A product with no number shows a toast instead of dialing and is still reported, as the
		// third call.
		noPhone.findViewById(R.id.detail_mall_health_call).performClick();
		assertEquals("暂时无法电话购买", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> server.calls.size() == 3);
		waitForRequests();
		assertEquals("维生素E软胶囊", server.calls.get(2).get("drug_name"));
	}

	@Test
	public void descriptionPageLoadsOrShowsTheEmptyView() {
		DetailMallHealthActivity detail = openMallProduct(0);
		// Stopped before the description opens, so its first request fails until retry.
		ContentServer.stop();
		detail.findViewById(R.id.detail_mall_health_more).performClick();
		DetailMallMoreHealthActivity more = startNext(DetailMallMoreHealthActivity.class);
		assertEquals("维生素C片", more.titleText.getText().toString());
		WebView web = (WebView) more.findViewById(R.id.mall_more_health_webview);
		retry(more);
		waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(View.GONE, more.statusPanel.getVisibility());
		String url = "http://www.healthmall.example/goods/HealthGoodsInfo/" + more.getIntent().getStringExtra("url");
		// The WebView loads the HealthGoodsInfo address with the url extra appended; its tail is
		// only matched against a pattern: the goods id followed by two 32-hex-digit parts.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(url.matches(".*/3101/[0-9a-f]{32}/[0-9a-f]{32}"));
		// The WebViewClient callbacks are called by hand to show the overlay follows page loading:
		// VISIBLE on start, GONE on finish.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		assertEquals(View.VISIBLE, more.loadingOverlay.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, more.loadingOverlay.getVisibility());

		DetailMallHealthActivity noPage = openMallProduct(1);
		noPage.findViewById(R.id.detail_mall_health_more).performClick();
		DetailMallMoreHealthActivity empty = startNext(DetailMallMoreHealthActivity.class);
		View emptyView = empty.findViewById(R.id.mall_more_health_empty_view);
		// With no description page the empty view shows, the WebView is GONE, and no URL is ever
		// loaded.
		waitUntil(() -> emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.mall_more_health_webview).getVisibility());
		assertTrue(shadowOf((WebView) empty.findViewById(R.id.mall_more_health_webview)).getLastLoadedUrl() == null);
	}
}
