/*
 * Checks the behaviour every server-backed screen shares. Rows arrive from ContentServer, and the
 * status panel shows a different icon for no network and for a failed request. The retry button
 * shows the overlay and reloads, each detail screen clears its panel after a retry, an error
 * envelope is shown as a toast, and the cancel notifier drops a request still running. shown()
 * collects visible texts, so row content is checked without knowing each screen's view ids.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.request.CancelNotifier;
import com.evbevo.struct.request.HttpResult;
import com.evbevo.struct.request.TaskListener;
import com.evbevo.struct.util.PreferenceStore;
import com.evtenex.common.Constants;

import stubserver.ContentServer;

/** What every server screen shares: loading from the stand-in, the status panels, retry and error envelopes. */
public class ServerScreenTest extends AppTestBase {

	/** The texts a screen shows, in layout order. */
	static List<String> shown(View view) {
		// Walks the tree depth first in child order. An invisible group hides its whole subtree.
		// Buttons and edit fields count as TextViews, and views of neither kind, such as images,
		// add nothing.
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			} else if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return texts;
	}

	private static void assertRowsShown(BaseActivity screen) {
		List<String> texts = shown(screen.getWindow().getDecorView());
		// The message lists every visible text, so a failure shows what the screen held instead.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("维生素", "蛋白粉", "鱼油", "改善睡眠", "增强免疫")));
		assertEquals(View.GONE, screen.statusPanel.getVisibility());
		assertEquals(View.GONE, screen.loadingOverlay.getVisibility());
	}

	private static int icon(BaseActivity screen) {
		// Compares icons by the resource id the shadow recorded when the drawable was created.
		return shadowOf(screen.statusIcon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabScreenShowsTheStandInsRows() {
		assertRowsShown((BaseActivity) MainTabTest.tapTab(MainTabTest.start(false).get(), 1));
	}

	@Test
	public void failedRequestShowsItsPanelAndRetryLoadsOnceTheServerIsBack() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// Keeps the current network so it can be restored, then removes it. With no network the
		// panel shows the no-data icon, not the failed-load one.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		BaseActivity screen = (BaseActivity) MainTabTest.tapTab(MainTabTest.start(false).get(), 1);
		assertEquals(View.VISIBLE, screen.statusPanel.getVisibility());
		assertEquals(R.drawable.capsule_without_data, icon(screen));
		assertEquals(View.GONE, screen.loadingOverlay.getVisibility());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The network is back but the server is stopped, so the retry fails and the icon becomes
		// the load-failed one.
		ContentServer.stop();
		screen.retryButton.performClick();
		waitForRequests();
		assertEquals(View.VISIBLE, screen.statusPanel.getVisibility());
		assertEquals(R.drawable.capsule_load_failed, icon(screen));
		assertEquals(View.GONE, screen.loadingOverlay.getVisibility());

		ContentServer.start();
		screen.retryButton.performClick();
		// The overlay is visible right after the click, before the requests complete.
		assertEquals(View.VISIBLE, screen.loadingOverlay.getVisibility());
		waitForRequests();
		assertRowsShown(screen);
	}

	@Test
	public void detailScreensRetriedAfterAFailureShowWithNoPanelOverThem() {
		// Map.of gives no iteration order, so each screen is handled on its own: the server is
		// stopped, the screen is built, retried and waited on. Sympt4MedicineActivity is given an
		// empty id.
		Map<Class<? extends BaseActivity>, String> screens = Map.of(DrugNewsContentActivity.class, "71",
				QuestionContentActivity.class, "301", DetailDrugActivity.class, "1001", Sympt4MedicineActivity.class, "");
		screens.forEach((type, id) -> {
			ContentServer.stop();
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", id);
			BaseActivity screen = Robolectric.buildActivity(type, intent).setup().get();
			retry(screen);
			waitForRequests();
			// The screen's name is the assertion message, so a failure shows which screen kept its
			// panel.
			assertEquals(type.getSimpleName(), View.GONE, screen.statusPanel.getVisibility());
		});
		// the symptom list's save thread is done when it flags the local table
		waitUntil(() -> PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
				.getBoolean(Constants.KEY_USE_LOCAL_DRUG_DATA, false));
	}

	@Test
	public void errorEnvelopeShowsItsMessageAndBackCloses() {
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), DetailDrugActivity.class)
				.putExtra("id", "9999").putExtra("title", "旧药");
		DetailDrugActivity detail = Robolectric.buildActivity(DetailDrugActivity.class, unknown).setup().get();
		waitForRequests();
		// An unknown id makes the server answer with an error envelope, whose message is shown as
		// a toast and whose arrival hides the overlay.
		assertEquals("药品不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, detail.loadingOverlay.getVisibility());
		detail.backButton.performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theCancelSignalStopsARequestStillRunning() {
		List<HttpResult> results = new ArrayList<>();
		// The listener only collects results, so the list size counts the deliveries.
		HttpRequest request = new HttpRequest("http://updates.example/version.php?app=yyck_apk", null, new TaskListener() {
			@Override
			public void onResult(HttpResult result) {
				results.add(result);
			}
		});
		request.get(RuntimeEnvironment.getApplication());
		waitForRequests();
		// The first get completes and delivers exactly one result.
		assertEquals(1, results.size());
		// The second get is followed at once by the cancel signal, both inside a block
		// synchronized on server. The count still being 1 afterwards shows the cancelled request
		// delivers nothing.
		synchronized (server) {
			request.get(RuntimeEnvironment.getApplication());
			ProjectApplication.cancelNotifier.notifyObservers(CancelNotifier.cancelSignal);
		}
		waitForRequests();
		assertEquals(1, results.size());
	}
}
