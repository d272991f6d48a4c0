/*
 * Robolectric tests that drive the home tab's menu rows into the symptom list, the common-disease
 * screens with their guide, drug and question tabs, the question page with its collect button, and
 * the drug news list. Each test builds TabHomeActivity through home(), taps a menu row with open
 * or openFromHome, and then builds whichever activity that tap started. Small helpers read adapter
 * rows, view text and the next started intent. Expectations follow the data ContentServer returns
 * and a preference flag that marks the local drug table as filled, so the filtering tests wait on
 * that flag first.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.evbevo.struct.util.PreferenceStore;
import com.evtenex.common.Constants;
import com.evtenex.db.dao.CollectDao;
import com.evtenex.model.QuestionListItem;

import stubserver.ContentServer;

/** The home menu's symptom search, common diseases with their questions, and drug news. */
public class HomeMenuTest extends AppTestBase {

	/** The home tab with the stand-in's banners drawn (their downloads done). */
	private static TabHomeActivity home() {
		// setup() takes the activity through its lifecycle to a resumed state before the banner
		// checks run.
		TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
		// Returning only once bannerMap is filled and both slots hold a drawable keeps later taps
		// from racing the banner downloads; the condition needs at least two slots, since
		// getChildAt(1) would be null and getDrawable would throw.
		waitUntil(() -> !home.bannerMap.isEmpty()
				&& ((ImageView) home.scrollLayout.getChildAt(0)).getDrawable() != null
				&& ((ImageView) home.scrollLayout.getChildAt(1)).getDrawable() != null);
		return home;
	}

	/** Taps a row of the home tab's menu and builds the screen it opens. */
	private static <T extends Activity> T open(TabHomeActivity home, int row, Class<T> type) {
		// The row index picks the screen: these tests use 0 for CommonDiseaseActivity, 1 for
		// Sympt4MedicineActivity and 2 for DrugGuideActivity.
		tap(home.findViewById(R.id.tab1_tab_listview), row);
		return startNext(type);
	}

	private static <T extends Activity> T openFromHome(int row, Class<T> type) {
		// Builds a fresh home tab on every call, so a test that opens two screens from the same
		// home keeps its own instance and calls open instead.
		return open(home(), row, type);
	}

	private static void tap(View list, int position) {
		AdapterView<?> view = (AdapterView<?>) list;
		// performItemClick calls the item click listener directly with no row view and the
		// position reused as the id, so only listeners that ignore the view argument can be driven
		// this way.
		view.performItemClick(null, position, position);
	}

	private static List<String> rows(View list) {
		Adapter adapter = ((AdapterView<?>) list).getAdapter();
		List<String> out = new ArrayList<>();
		// A null adapter gives an empty list instead of failing, and every item goes through
		// String.valueOf, so expectations compare against the items' toString forms, letter
		// headers included.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			out.add(String.valueOf(adapter.getItem(i)));
		}
		return out;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent nextStarted() {
		// Robolectric removes the intent it returns, so a second call with no new start gives
		// null; the symptom test relies on that after each tap.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static boolean localFlag() {
		// The false default keeps the waits going until the flag has actually been written.
		return PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
				.getBoolean(Constants.KEY_USE_LOCAL_DRUG_DATA, false);
	}

	/**
	 * The full list as shown: each letter header comes right before the names filed under it, and
	 * the filters keep a header only together with its matching names.
	 */
	private static final String ALL = "[B, 便秘, F, 发热, 腹泻, G, 感冒, 高血压, 过敏性鼻炎, K, 咳嗽, S, 失眠, T, 头痛, 糖尿病, W, 胃痛, Y, 牙痛, 咽喉肿痛]";

	@Test
	public void symptomListFiltersByLetterAndTextAndOpensSearch() {
		Sympt4MedicineActivity screen = openFromHome(1, Sympt4MedicineActivity.class);
		View list = screen.findViewById(R.id.symptomList);
		// Waiting for the adapter first keeps the full-list check from reading an empty list.
		waitUntil(() -> ((ListView) list).getAdapter() != null);
		assertEquals(ALL, rows(list).toString());
		// the filters read the local table, which the save thread fills and flags
		waitUntil(HomeMenuTest::localFlag);
		EditText input = screen.findViewById(R.id.inputText);
		// Typing g keeps the G header and every name under it, while 痛 matches inside the names
		// and keeps the headers T, W and Y above their matches.
		input.setText("g");
		assertEquals("[G, 感冒, 高血压, 过敏性鼻炎]", rows(list).toString());
		input.setText("痛");
		assertEquals("[T, 头痛, W, 胃痛, Y, 牙痛, 咽喉肿痛]", rows(list).toString());
		// Clearing the input brings back the unfiltered list.
		input.setText("");
		assertEquals(ALL, rows(list).toString());

		// Position 0 is the header B and position 6 is 感冒, counted through ALL.
		tap(list, 0);
		assertNull("a letter header opens nothing", nextStarted());
		tap(list, 6);
		Intent open = nextStarted();
		assertEquals(DrugSearchListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("disease", open.getStringExtra("type"));
		assertEquals("感冒", open.getStringExtra("keyword"));

		// With the input empty, the search button only shows a toast; once 咳 is typed, it starts
		// the search with that keyword.
		screen.findViewById(R.id.searchButton).performClick();
		assertEquals("请输入疾病或者症状名称", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		input.setText("咳");
		screen.findViewById(R.id.searchButton).performClick();
		assertEquals("咳", nextStarted().getStringExtra("keyword"));
	}

	@Test
	public void currentIndexIsShownFromTheLocalTable() {
		// One home instance is kept so the second visit taps the same menu.
		TabHomeActivity home = home();
		Sympt4MedicineActivity first = open(home, 1, Sympt4MedicineActivity.class);
		waitUntil(HomeMenuTest::localFlag);
		first.finish();
		// After the flag is set, drug_version reads 2; the default of 1 would show if nothing had
		// been stored.
		assertEquals("2", PreferenceStore.getInstance(first).getString("drug_version", "1"));

		// the stand-in answers [] to the current version; the list comes from the table
		Sympt4MedicineActivity again = open(home, 1, Sympt4MedicineActivity.class);
		View list = again.findViewById(R.id.symptomList);
		waitUntil(() -> ((ListView) list).getAdapter() != null);
		assertEquals(ALL, rows(list).toString());
	}

	/** Home → common diseases → the first disease (感冒), its guide loaded. */
	private CommonDiseaseContentActivity openColdDisease() {
		// Row 0 opens a grid of five diseases, and cell 0 is 感冒.
		CommonDiseaseActivity grid = openFromHome(0, CommonDiseaseActivity.class);
		View cells = grid.findViewById(R.id.gv_hot_drug);
		waitUntil(() -> ((AdapterView<?>) cells).getAdapter() != null);
		assertEquals(5, ((AdapterView<?>) cells).getAdapter().getCount());
		tap(cells, 0);
		CommonDiseaseContentActivity disease = startNext(CommonDiseaseContentActivity.class);
		// Returning only after the guide text arrives lets callers switch tabs without racing the
		// screen's first request.
		waitUntil(() -> !text(disease, R.id.tv_common_disease_content).isEmpty());
		return disease;
	}

	private static ListView questionsTab(CommonDiseaseContentActivity disease) {
		ListView list = disease.findViewById(R.id.lv_common_disease_content);
		// The same ListView serves the drug and question tabs, so the wait checks both its
		// visibility and its adapter after the radio click.
		disease.findViewById(R.id.rb_related_questions).performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
		return list;
	}

	@Test
	public void diseaseTabsShowGuideDrugsAndPagedQuestions() {
		CommonDiseaseContentActivity disease = openColdDisease();
		assertEquals("感冒", disease.titleText.getText().toString());
		assertTrue(text(disease, R.id.tv_common_disease_content).startsWith("多休息、多饮水"));

		ListView list = disease.findViewById(R.id.lv_common_disease_content);
		// The recommended-drugs tab lists four drugs, and the second one opens DetailDrugActivity
		// with id 1010.
		disease.findViewById(R.id.rb_recommend_drugs).performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
		assertEquals(4, list.getCount());
		tap(list, 1);
		Intent drug = nextStarted();
		assertEquals(DetailDrugActivity.class.getName(), drug.getComponent().getClassName());
		assertEquals("1010", drug.getStringExtra("id"));

		questionsTab(disease);
		// Ten questions plus a load-more footer make 11 rows; the footer view is taken before the
		// tap so its loading text can be read while the page loads.
		assertEquals(11, list.getCount());
		assertEquals(1, list.getFooterViewsCount());
		View more = list.getAdapter().getView(10, null, list);
		tap(list, 10);
		assertEquals("正在加载...", ((TextView) more.findViewById(R.id.tv_load_more)).getText().toString());
		// A second page of ten questions makes 21 rows (20 questions plus the footer); layout
		// gives the list a size before position 10, the first question of page two, is read.
		waitUntil(() -> list.getCount() == 21);
		list.layout(0, 0, 480, 800);
		assertEquals("怎样预防感冒？", ((QuestionListItem) list.getItemAtPosition(10)).title);
		// The third page adds one question and the footer goes away, so the count stays at 21, now
		// all questions.
		tap(list, 20);
		waitUntil(() -> list.getFooterViewsCount() == 0);
		assertEquals(21, list.getCount());

		// Question row 0 opens QuestionContentActivity with the question's id and title as extras.
		tap(list, 0);
		Intent question = nextStarted();
		assertEquals(QuestionContentActivity.class.getName(), question.getComponent().getClassName());
		assertEquals("301", question.getStringExtra("id"));
		assertEquals("感冒了能吃抗生素吗？", question.getStringExtra("question"));
	}

	@Test
	public void questionsThatArriveUnderAnotherTabAreNotRepeated() {
		CommonDiseaseContentActivity disease = openColdDisease();
		// Both clicks are made under the lock on server, so the questions answer comes back while
		// the guide tab shows; reopening the questions tab must still give 11 rows, one page plus
		// the footer, and not a repeated page.
		synchronized (server) {
			disease.findViewById(R.id.rb_related_questions).performClick();
			disease.findViewById(R.id.rb_drug_guide).performClick();
		}
		waitForRequests();
		assertEquals(11, questionsTab(disease).getCount());
	}

	@Test
	public void questionsReloadedAfterAFailureStartAgainAtTheirFirstPage() {
		CommonDiseaseContentActivity disease = openColdDisease();
		ListView list = questionsTab(disease);
		tap(list, 10);
		waitUntil(() -> list.getCount() == 21);
		// After two pages (21 rows) the server is stopped, so the drug tab's request fails and
		// statusPanel shows. Once restarted, the questions tab reloads from page one, 11 rows
		// starting with id 301, instead of adding to the 21.
		ContentServer.stop();
		disease.findViewById(R.id.rb_recommend_drugs).performClick();
		waitUntil(() -> disease.statusPanel.getVisibility() == View.VISIBLE);
		ContentServer.start();
		assertEquals(11, questionsTab(disease).getCount());
		assertEquals("301", ((QuestionListItem) list.getItemAtPosition(0)).id);
	}

	private static String okDialog() {
		// Reads the latest dialog's message and presses its yes button, then idles the main looper
		// so the dismissal has run before the dialog is checked as closed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString();
		dialog.findViewById(R.id.button_yes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return shown;
	}

	@Test
	public void questionShowsItsAnswerAndCollectTogglesOnlyItsOwnRecord() {
		tap(questionsTab(openColdDisease()), 0);
		QuestionContentActivity question = startNext(QuestionContentActivity.class);
		waitUntil(() -> !text(question, R.id.answerText).isEmpty());
		assertEquals("感冒了能吃抗生素吗？", text(question, R.id.questionText));
		assertEquals("流鼻涕两天了，想吃点消炎药。", text(question, R.id.descText));
		assertEquals("普通感冒多为病毒感染，抗生素无效，不建议自行服用。", text(question, R.id.answerText));

		// The DAO opens the same collect records the screen's button writes; fields names the
		// columns matched against each pair of values.
		CollectDao box = new CollectDao(question);
		String[] fields = { "collect_id", "type" };
		box.insert("301", "other", 4); // an item of another kind saved under the same id
		View collect = question.findViewById(R.id.collectButton);
		collect.performClick();
		assertEquals("收藏成功!", okDialog());
		// The question is saved with type 5, apart from the type-4 row under the same id, and
		// cancelling must remove only the type-5 row.
		assertTrue(box.isCollected(fields, new String[] { "301", "5" }));
		// Each toggle is also reported to the server: the first report carries the id and the
		// second an action of cancel.
		waitUntil(() -> server.collectReports.size() == 1);
		assertEquals("301", server.collectReports.get(0).get("id"));

		collect.performClick();
		assertEquals("取消收藏成功!", okDialog());
		assertFalse(box.isCollected(fields, new String[] { "301", "5" }));
		assertTrue(box.isCollected(fields, new String[] { "301", "4" }));
		waitUntil(() -> server.collectReports.size() == 2);
		assertEquals("cancel", server.collectReports.get(1).get("action"));
	}

	@Test
	public void newsPagesAndArticleShowsItsImage() {
		// Row 2 opens drug news: ten articles and a footer reading 更多.
		DrugGuideActivity news = openFromHome(2, DrugGuideActivity.class);
		ListView list = news.findViewById(R.id.lv_news_list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(11, list.getCount());
		View footer = list.getAdapter().getView(10, null, list);
		assertEquals("更多", ((TextView) footer.findViewById(R.id.tv_listview_loading)).getText().toString());
		tap(list, 10);
		// The footer's progress bar shows while the next page loads; that page adds one article
		// and the footer is then removed, leaving 12 rows.
		assertEquals(View.VISIBLE, footer.findViewById(R.id.pb_listview_loading).getVisibility());
		waitUntil(() -> list.getFooterViewsCount() == 0);
		assertEquals(12, list.getCount());

		// Position 11 is the article from the second page and has an image, so the test waits for
		// a BitmapDrawable before checking the text.
		tap(list, 11);
		DrugNewsContentActivity article = startNext(DrugNewsContentActivity.class);
		ImageView image = article.findViewById(R.id.iv_news_image);
		waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals("胰岛素怎样保存", text(article, R.id.tv_news_title));
		assertEquals("未开封的胰岛素应放在2-8℃冰箱冷藏，不可冷冻。", text(article, R.id.tv_news_content));
		assertEquals(View.VISIBLE, image.getVisibility());

		// news 72 lists no image (an empty list): the text shows and the image stays hidden
		tap(list, 10);
		DrugNewsContentActivity plain = startNext(DrugNewsContentActivity.class);
		waitUntil(() -> !text(plain, R.id.tv_news_title).isEmpty());
		assertEquals("感冒不要乱用抗生素", text(plain, R.id.tv_news_title));
		assertEquals(View.GONE, plain.findViewById(R.id.iv_news_image).getVisibility());
	}
}
