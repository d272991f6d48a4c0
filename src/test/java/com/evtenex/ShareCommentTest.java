/*
 * Exercises the detail screens' share, copy and fold controls and the comment screen they open. A
 * detail screen is opened with FamilyPyxidesTest.open, then laid out at a fixed size so list rows
 * exist as children. Each share is read back from the chooser intent with sharedText(), and each
 * copy goes through the long-press menu and the clipboard. Comment tests check the type and qid
 * extras, paging through the "更多" footer, retrying a failed page, and the rule that three posts
 * from one screen lock the input. Counts are checked against server.comments, which other tests
 * may also fill.
 */
package com.evtenex;

import static com.evtenex.FamilyPyxidesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ContentServer;

/** Jobs 27-30 and the detail bottom bar: share, copy, expand and fold, comments. */
public class ShareCommentTest extends AppTestBase {

	/** Lays the screen out, so lists hold their rows. */
	private static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// An exact 480 by 4000 size is tall enough for every row to be laid out, so getChildAt
		// sees them all.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
	}

	/** The text the app handed to the system chooser. */
	private static String sharedText() {
		// Takes the next started intent, so each call checks exactly one share and consumes it.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	/** Long-presses the row, picks "复制" and returns the clipboard's text. */
	private static String copy(View row) {
		row.performLongClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// "复制" must be the first item of the long-press menu, and choosing it fills the clipboard
		// read below.
		assertEquals("复制", dialog.getItems()[0].toString());
		dialog.clickOnItem(0);
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		return clip.getText().toString();
	}

	private static int drawable(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void remedySectionsShareCopyFoldAndTheBottomBarSharesAndOpensComments() {
		DetailPianfangActivity remedy = open(DetailPianfangActivity.class, new Intent().putExtra("id", 16));
		String confirm = remedy.getString(R.string.share_confirm);
		ExpandableListView list = remedy.findViewById(R.id.detail_pianfang_list);
		layout(remedy);
		// The first section opens by itself: its arrow points down on the focused background.
		View group = list.getChildAt(0);
		assertEquals(R.drawable.arrow_down, drawable(group.findViewById(R.id.foldImageView)));
		assertEquals(R.drawable.entry_fold_focus_bg, shadowOf(group.getBackground()).getCreatedFromResId());
		// One open section has 4 children: its header and 3 rows. After the fold below only the
		// header is left, so the remedy has a single section.
		assertEquals(4, list.getChildCount());

		// The last row's text is 72 characters: 68 of them are shared, then "…" and the app's line.
		View row = list.getChildAt(3);
		String text = ((TextView) row.findViewById(R.id.contentTextView)).getText().toString();
		assertEquals(72, text.length());
		row.findViewById(R.id.shareImageView).performClick();
		// The 72-character text is cut to its first 68 characters, then "…", CRLF and the share
		// line. The short row 1 is shared whole with CRLF and the same line.
		assertEquals(text.substring(0, 68) + "…\r\n" + confirm, sharedText());
		list.getChildAt(1).findViewById(R.id.shareImageView).performClick();
		assertEquals("炒决明子10克\r\n" + confirm, sharedText());
		// Copy is not cut: the clipboard holds all 72 characters.
		assertEquals(text, copy(row));

		// A tap on the section folds it and swaps its arrow and background.
		list.performItemClick(group, 0, list.getItemIdAtPosition(0));
		// The list is laid out again so the child count reflects the fold.
		layout(remedy);
		assertEquals(1, list.getChildCount());
		assertEquals(R.drawable.arrow_right, drawable(list.getChildAt(0).findViewById(R.id.foldImageView)));
		assertEquals(R.drawable.entry_fold_bg, shadowOf(list.getChildAt(0).getBackground()).getCreatedFromResId());

		// The bottom bar's share and the header share send the screen's title.
		remedy.findViewById(R.id.detail_drug_share).performClick();
		assertEquals("决明子茶润肠通便\r\n" + confirm, sharedText());
		remedy.findViewById(R.id.iv_share).performClick();
		assertEquals("决明子茶润肠通便\r\n" + confirm, sharedText());

		// The third button opens this remedy's comments; it has none.
		remedy.findViewById(R.id.detail_drug_cart).performClick();
		CommentActivity comments = startNext(CommentActivity.class);
		// A remedy's comments use type 4 with its id as qid. The diet screen uses 3 and the drug
		// screen 1.
		assertEquals(4, comments.getIntent().getIntExtra("type", -1));
		assertEquals(16, comments.getIntent().getIntExtra("qid", -1));
		waitForRequests();
		// With no comments the empty text shows and the list is hidden.
		assertEquals(View.VISIBLE, comments.findViewById(R.id.tv_no_data).getVisibility());
		assertEquals(View.GONE, comments.findViewById(R.id.lv_comment).getVisibility());
	}

	@Test
	public void dietRowsShareAndCopyTheirText() {
		DetailYinshiActivity note = open(DetailYinshiActivity.class, new Intent().putExtra("id", 40));
		ExpandableListView list = note.findViewById(R.id.lv_condition_description);
		layout(note);
		View row = list.getChildAt(1);
		String text = ((TextView) row.findViewById(R.id.contentTextView)).getText().toString();
		assertFalse(text.isEmpty());
		row.findViewById(R.id.shareImageView).performClick();
		// This text is shared without a cut, followed by CRLF and the share line.
		assertEquals(text + "\r\n" + note.getString(R.string.share_confirm), sharedText());
		assertEquals(text, copy(row));
		note.findViewById(R.id.imgyinshi).performClick();
		CommentActivity comments = startNext(CommentActivity.class);
		assertEquals(3, comments.getIntent().getIntExtra("type", -1));
		assertEquals(40, comments.getIntent().getIntExtra("qid", -1));
		waitForRequests();
	}

	/** The rows a comment list shows, without its footer. */
	private static int rows(CommentActivity screen) {
		ListView list = screen.findViewById(R.id.lv_comment);
		// A list with no adapter has 0 rows. Otherwise the footer views are left out of the count.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static void post(CommentActivity screen, String text) {
		((EditText) screen.findViewById(R.id.et_input_comment)).setText(text);
		screen.findViewById(R.id.btn_submit_comment).performClick();
		waitForRequests();
	}

	@Test
	public void aFailedNextPageOfCommentsIsAskedForAgain() {
		CommentActivity screen = open(CommentActivity.class, new Intent().putExtra("type", 1).putExtra("qid", 1001));
		ListView list = screen.findViewById(R.id.lv_comment);
		// Position 3 is the "更多" footer, which sits after the first 3 rows.
		View more = list.getAdapter().getView(3, null, list);
		ContentServer.stop();
		// The first tap happens while the server is down. The footer goes back to "更多" with its
		// progress hidden, so it can be tapped again.
		list.performItemClick(more, 3, 0);
		waitForRequests();
		assertEquals("更多", ((TextView) more.findViewById(R.id.tv_load_more)).getText().toString());
		assertEquals(View.GONE, more.findViewById(R.id.progressbar_load_more).getVisibility());
		ContentServer.start();
		list.performItemClick(more, 3, 0);
		waitForRequests();
		long posted = server.comments.stream().filter(c -> "1001".equals(c.get("qid"))).count();
		// The expected count is 4 plus the comments stored for qid 1001 on this server, capped at
		// 6. With none posted 4 rows show, and with 2 or more posted it is 6.
		assertEquals(Math.min(6, 4 + posted), rows(screen));
	}

	@Test
	public void aPostedCommentShowsWithItsRatingAndThreePostsLockTheInput() {
		DetailDrugActivity drug = open(DetailDrugActivity.class, new Intent().putExtra("id", "1001"));
		drug.findViewById(R.id.detail_drug_cart).performClick();
		CommentActivity first = startNext(CommentActivity.class);
		waitForRequests();
		assertEquals(3, rows(first));
		ListView list = first.findViewById(R.id.lv_comment);
		// The first page shows 3 rows plus the single "更多" footer.
		assertEquals(1, list.getFooterViewsCount());

		int posted = server.comments.size();
		post(first, "  ");
		assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
		// A blank comment gets a toast and sends nothing.
		assertEquals(posted, server.comments.size());

		((RatingBar) first.findViewById(R.id.rb_comment_rate)).setRating(2);
		post(first, "吃了两次就退烧了");
		Map<String, String> comment = server.comments.get(posted);
		assertEquals("吃了两次就退烧了", comment.get("comment"));
		// A rating of 2 is sent as "2.0", with type 1 and qid 1001. After a successful post the
		// input is cleared.
		assertEquals("2.0", comment.get("score"));
		assertEquals("1", comment.get("type"));
		assertEquals("1001", comment.get("qid"));
		assertEquals("", ((EditText) first.findViewById(R.id.et_input_comment)).getText().toString());

		// Opened again, the list starts with the new comment and its stars; "更多" adds the next page.
		drug.findViewById(R.id.detail_drug_cart).performClick();
		CommentActivity again = startNext(CommentActivity.class);
		waitForRequests();
		ListView rows = again.findViewById(R.id.lv_comment);
		layout(again);
		// Opened again, the newest comment comes first, with its two stars.
		assertEquals("吃了两次就退烧了", ((TextView) rows.getChildAt(0).findViewById(R.id.countTextView)).getText().toString());
		assertEquals(2f, ((RatingBar) rows.getChildAt(0).findViewById(R.id.rating)).getRating(), 0f);
		View more = rows.getChildAt(3);
		assertEquals("更多", ((TextView) more.findViewById(R.id.tv_load_more)).getText().toString());
		rows.performItemClick(more, 3, 0);
		waitForRequests();
		// The next page adds between one and three rows.
		assertTrue(rows(again) > 3 && rows(again) <= 6);

		// The third post in one screen locks the input.
		post(first, "第二条");
		assertTrue(first.findViewById(R.id.btn_submit_comment).isClickable());
		post(first, "第三条");
		assertEquals(posted + 3, server.comments.size());
		assertFalse(first.findViewById(R.id.btn_submit_comment).isClickable());
		assertFalse(first.findViewById(R.id.et_input_comment).isFocusable());
		assertEquals("已经超过三次评论的机会", ((EditText) first.findViewById(R.id.et_input_comment)).getHint().toString());
	}
}
