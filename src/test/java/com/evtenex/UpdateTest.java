/*
 * Exercises the app's update check two ways: by clicking the More tab's list, and by running
 * CheckNewVersionService as the main screen starts it. ContentServer.setVersion picks what
 * version.php offers. The requests are asynchronous, so each test triggers the check, runs them
 * with waitForRequests, and then reads the outcome from the next started activity, the latest
 * dialog or the latest toast. The version override is static in ContentServer, so it is cleared
 * after every test.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.widget.DownloadProgressDialog;
import com.evtenex.service.CheckNewVersionService;

import stubserver.ContentServer;

/** The update check, by hand from the More tab and by the service the main screen starts, and the download. */
public class UpdateTest extends AppTestBase {

	/**
	 * JUnit makes a new instance for each test, so this is the application of the test now
	 * running.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void versionFromData() {
		// A null name makes version.php answer from data/version.json again.
		ContentServer.setVersion(null, 0);
	}

	/**
	 * Row 5 of the More list, with position and id both 5, is the one that starts the check; no
	 * row view is passed.
	 */
	private static void checkForUpdate(TabMoreActivity more) {
		((ListView) more.findViewById(R.id.tab5_tab_listview)).performItemClick(null, 5, 5);
	}

	private static TabMoreActivity moreTab() {
		// Index 4 is the fifth tab; the cast fails if that tab's activity is not a
		// TabMoreActivity.
		return (TabMoreActivity) MainTabTest.tapTab(MainTabTest.start(false).get(), 4);
	}

	@Test
	public void moreTabCheckOffersANewerVersionElseSaysItIsCurrent() {
		// version.php offers 1.1 only while the version the app sends parses to less than 2.
		ContentServer.setVersion("1.1", 2);
		TabMoreActivity more = moreTab();
		checkForUpdate(more);
		// The request has not run yet, so the busy state is still showing.
		assertEquals(View.VISIBLE, more.loadingOverlay.getVisibility());
		assertEquals("正在检测更新，请稍后...", more.updateStatusText.getText().toString());
		waitForRequests();
		assertEquals(View.GONE, more.loadingOverlay.getVisibility());
		assertEquals("", more.updateStatusText.getText().toString());
		// The offer is an activity of its own, taken from the started activities.
		UpdateDialogActivity offer = startNext(UpdateDialogActivity.class);
		assertEquals("发现新版本1.1，是否立即更新？", MainTabTest.text(offer.getWindow()));
		offer.findViewById(R.id.button_no).performClick();
		assertTrue(offer.isFinishing());
		// Declining starts nothing: no download and no installer.
		assertNull(shadowOf(app).getNextStartedActivity());

		// The version in the data file must then be no newer than the one the app sends, or this
		// check would produce an offer.
		ContentServer.setVersion(null, 0);
		checkForUpdate(more);
		waitForRequests();
		// The up-to-date reply is a dialog, not an activity.
		assertEquals("已经是最新版本", MainTabTest.text(ShadowDialog.getLatestDialog().getWindow()));
		assertNull(shadowOf(app).getNextStartedActivity());

		// With nothing listening, the request fails, and the overlay must still be hidden
		// afterwards.
		ContentServer.stop();
		checkForUpdate(more);
		waitForRequests();
		assertEquals("检测更新失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, more.loadingOverlay.getVisibility());
	}

	@Test
	public void updateDownloadsThePackageWithProgressAndStartsTheInstaller() {
		File apk = new File(ProjectApplication.rootDir, "yyck.apk");
		// The file is removed first so that the length checked below comes from this download;
		// deleting a missing file is harmless.
		apk.delete();
		ContentServer.setVersion("1.1", 2);
		checkForUpdate(moreTab());
		waitForRequests();
		UpdateDialogActivity offer = startNext(UpdateDialogActivity.class);
		offer.findViewById(R.id.button_yes).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof DownloadProgressDialog && progress.isShowing());
		// The offer finishes only once the download is over, and the checks below depend on that.
		waitUntil(offer::isFinishing);
		// The apk path serves as many zero bytes as yyck_apk's size, so data/version.json must
		// give 4096: that is 4K of 4K, or 100%.
		assertEquals(4096, apk.length());
		assertEquals("4/4K", ((TextView) progress.findViewById(R.id.tv_size)).getText().toString());
		assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_percent)).getText().toString());
		assertFalse(progress.isShowing());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aTenthReleaseIsOfferedOverTheNinthByTheTabAndTheService() {
		// Changes the installed versionName that the app reads from the package manager.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.9";
		// version.php returns the name in both its code and name fields, so the app receives
		// "2.10" while its own version is "2.9"; as text, "2.10" sorts before "2.9".
		ContentServer.setVersion("2.10", 2);
		checkForUpdate(moreTab());
		waitForRequests();
		assertEquals("发现新版本2.10，是否立即更新？", MainTabTest.text(startNext(UpdateDialogActivity.class).getWindow()));

		// This is the service that the main screen started inside moreTab(). Robolectric only
		// records that start, so the test creates the service itself and delivers the command with
		// flags 0 and start id 1.
		Robolectric.buildService(CheckNewVersionService.class, shadowOf(app).getNextStartedService()).create()
				.startCommand(0, 1);
		waitForRequests();
		assertEquals("发现新版本2.10，是否立即更新？", MainTabTest.text(startNext(UpdateDialogActivity.class).getWindow()));
	}

	@Test
	public void serviceStartedByTheMainScreenOffersANewerVersionAndStops() {
		MainTabTest.start(false);
		Intent started = shadowOf(app).getNextStartedService();
		// Resolving the intent through the manifest shows that it reaches CheckNewVersionService.
		assertEquals(CheckNewVersionService.class.getName(),
				app.getPackageManager().resolveService(started, 0).serviceInfo.name);

		ContentServer.setVersion("1.1", 2);
		CheckNewVersionService service = Robolectric.buildService(CheckNewVersionService.class, started).create()
				.startCommand(0, 1).get();
		waitForRequests();
		// The service stops itself once the answer has arrived.
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals("发现新版本1.1，是否立即更新？", MainTabTest.text(startNext(UpdateDialogActivity.class).getWindow()));

		ContentServer.setVersion(null, 0);
		// A fresh service instance handles the second start, with start id 2.
		service = Robolectric.buildService(CheckNewVersionService.class, started).create().startCommand(0, 2).get();
		waitForRequests();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
