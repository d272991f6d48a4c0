/*
 * Covers each row of the 更多 tab by building TabMoreActivity alone, tapping one row and checking
 * what opens. The rows are: a share through the system chooser, the company profile WebView with
 * its loading overlay, link, back and download handling, the about screen's version, feedback
 * validation and submission checked against the server's stored records, and the disclaimer.
 * Screens opened by a row are taken with startNext, and feedback waits on the background submit
 * with waitUntil.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs 31-35: the rows of the 更多 tab and the screens they open. */
public class MoreTabTest extends AppTestBase {

	/**
	 * Taps one row of the 更多 tab's screen (built on its own: the main tabs would also start the
	 * home tab's requests).
	 */
	private static void tapMoreRow(int position) {
		TabMoreActivity more = Robolectric.buildActivity(TabMoreActivity.class).setup().get();
		ListView list = (ListView) more.findViewById(R.id.tab5_tab_listview);
		// Passes a freshly built row view as the clicked view instead of null, and uses the
		// position as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void tellAFriendSharesMessageThroughChooser() {
		tapMoreRow(0);
		// The chooser is read from the started intents recorded for the whole application, not for
		// the more screen.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("分享", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_message),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void companyProfileLoadsPageAndKeepsLinksInWebView() throws Exception {
		tapMoreRow(1);
		CompanyProfileActivity profile = startNext(CompanyProfileActivity.class);
		WebView web = (WebView) profile.findViewById(R.id.wv_company_profile);
		String page = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://www.example/askdoc/more/aboutus", page);
		// Fetches the loaded address directly and checks the body contains "公司简介". This needs a
		// server answering at that address.
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("公司简介"));
		}
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The client callbacks are called by hand: start shows the overlay and finish hides it
		// again.
		client.onPageStarted(web, page, null);
		assertEquals(View.VISIBLE, profile.loadingOverlay.getVisibility());
		client.onPageFinished(web, page);
		assertEquals(View.GONE, profile.loadingOverlay.getVisibility());

		// A tapped link is left to the WebView itself: no other app is started.
		String link = "http://www.example/askdoc/more/aboutus?part=contact";
		assertFalse(client.shouldOverrideUrlLoading(web, link));
		assertNull(shadowOf(profile).getNextStartedActivity());
		// Robolectric's WebView loads nothing: record the two pages as the WebView's history.
		shadowOf(web).pushEntryToHistory(page);
		shadowOf(web).pushEntryToHistory(link);

		// Back steps through the page history before it leaves the screen.
		assertTrue(profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// With two history entries, the first back calls goBack once and keeps the screen open.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(profile.isFinishing());
		// After one goBack there is no earlier entry, so this back falls through and finishes the
		// screen.
		profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(profile.isFinishing());
	}

	@Test
	public void profileDownloadLinkGoesToTheSystem() {
		tapMoreRow(1);
		CompanyProfileActivity profile = startNext(CompanyProfileActivity.class);
		WebView web = (WebView) profile.findViewById(R.id.wv_company_profile);
		String apk = "http://updates.example/apk/yyck.apk";
		// The download listener passes the address to the system as ACTION_VIEW. The user agent,
		// content disposition and size play no part in the result.
		shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1);
		Intent view = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(apk, view.getDataString());
	}

	@Test
	public void aboutUsShowsVersionName() {
		tapMoreRow(2);
		AboutUsActivity about = startNext(AboutUsActivity.class);
		// The label is "版本号 : " followed by the package's version name, here 1.0.
		assertEquals("版本号 : 1.0", ((TextView) about.findViewById(R.id.about_us_version)).getText().toString());
	}

	@Test
	public void feedbackRefusesEmptyContentAndBadPhone() {
		tapMoreRow(3);
		FeedbackActivity feedback = startNext(FeedbackActivity.class);
		// Whitespace only counts as empty, so the content is trimmed before the check.
		feedback.contentInput.setText("  ");
		feedback.submitButton.performClick();
		assertEquals("反馈内容不能空", ShadowToast.getTextOfLatestToast());

		feedback.contentInput.setText(" 很好用 ");
		// " 很好用 " is 5 characters with its spaces, yet the counter shows 3: it counts the trimmed
		// text against a limit of 500.
		assertEquals("3/500", feedback.countText.getText().toString());
		// A ten-digit number fails the phone check. The overlay never appears and the screen stays
		// open.
		feedback.phoneInput.setText("2380013800");
		feedback.submitButton.performClick();
		assertEquals("请您填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, feedback.loadingOverlay.getVisibility());
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void feedbackIsStoredAndThankYouClosesScreen() {
		// Records the count first, so the entry read below is the one this test adds even when
		// earlier tests stored feedback on the same server.
		int before = server.feedback.size();
		tapMoreRow(3);
		FeedbackActivity feedback = startNext(FeedbackActivity.class);
		feedback.contentInput.setText("希望增加用药提醒");
		feedback.phoneInput.setText("13800138000");
		feedback.submitButton.performClick();
		// The submit completes off the main thread, so the test polls until the thank-you dialog
		// is showing.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Map<String, String> stored = server.feedback.get(before);
		assertEquals("希望增加用药提醒", stored.get("content"));
		// The phone number is sent under the "email" key, together with the fixed values app=1 and
		// os=a.
		assertEquals("13800138000", stored.get("email"));
		assertEquals("1", stored.get("app"));
		assertEquals("a", stored.get("os"));
		Dialog thanks = ShadowDialog.getLatestDialog();
		thanks.findViewById(R.id.button_yes).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void statementShowsDisclaimer() {
		tapMoreRow(4);
		StatementActivity statement = startNext(StatementActivity.class);
		assertEquals(statement.getString(R.string.disclaimerNotice),
				((TextView) statement.findViewById(R.id.statementText)).getText().toString());
		// The statement screen hides its footer text.
		assertEquals(View.GONE, statement.findViewById(R.id.footerText).getVisibility());
	}
}
