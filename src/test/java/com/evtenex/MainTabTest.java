/*
 * Exercises MainTabActivity: application start-up state, tab switching with its analytics log, the
 * exit confirmation, the consult prompt shown at start and the two app-wide broadcasts. start(),
 * tapTab(), tap() and text() are static so other test classes can open the main screen and its
 * tabs the same way. Each helper idles the looper or waits for requests before returning, so
 * callers see settled views.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.util.PreferenceStore;

/** The main screen: start-up, the five tabs, leaving, the consult-a-doctor prompt and broadcasts. */
public class MainTabTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The main screen as LoadingActivity opens it; without the prompt, as after "不再提示". */
	static ActivityController<MainTabActivity> start(boolean doctorPrompt) {
		// Passing true writes nothing, so it does not undo an earlier false. Once
		// "isShowLookDoctor" is false, whether stored here or by the "不再提示" button, start(true)
		// shows no prompt either.
		if (!doctorPrompt) {
			PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isShowLookDoctor", false);
		}
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		// Waits here because setup already starts the home tab's requests.
		waitForRequests();
		return main;
	}

	static Activity tapTab(MainTabActivity main, int index) {
		main.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
		waitForRequests();
		// getCurrentActivity is the screen the tab host now hosts, so callers can check its class
		// or cast it.
		return main.getCurrentActivity();
	}

	static void tap(Dialog dialog, int buttonId) {
		((Button) dialog.findViewById(buttonId)).performClick();
		// Idling runs the work the click posted, such as the dismiss or a started activity, before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Window window) {
		return ((TextView) window.findViewById(R.id.tv_dialog_content)).getText().toString();
	}

	@Test
	public void startUpAndEachTabOpensItsScreenAndReportsIt() {
		assertSame(app, ProjectApplication.appContext);
		assertTrue(new File(ProjectApplication.smallImageDir).isDirectory());
		assertTrue(new File(ProjectApplication.bigImageDir).isDirectory());
		assertTrue(ProjectApplication.imageLoader != null);

		MainTabActivity main = start(false).get();
		Class<?>[] screens = { TabHomeActivity.class, TabBaojianActivity.class, TabYinshiActivity.class,
				TabPianfangActivity.class, TabMoreActivity.class };
		// Tabs are tapped from last to first. The five taps produce only four logged events, so
		// the assertion below fixes that tabs 4 down to 1 log "event 10" down to "event 7" and the
		// final tap on tab 0 logs nothing.
		for (int i = screens.length - 1; i >= 0; i--) {
			assertEquals(screens[i], tapTab(main, i).getClass());
		}
		StringBuilder events = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			events.append(item.msg).append(';');
		}
		assertEquals("event 10;event 9;event 8;event 7;", events.toString());
	}

	@Test
	public void backAsksAndOnlyConfirmExits() {
		MainTabActivity main = start(false).get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The same KeyEvent is dispatched both times: the screen reacts to the back key press
		// itself.
		main.dispatchKeyEvent(back);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出吗?", text(dialog.getWindow()));
		// "No" only dismisses the dialog and leaves the screen running.
		tap(dialog, R.id.button_no);
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(back);
		Dialog again = ShadowDialog.getLatestDialog();
		// The second press builds a new dialog instead of reshowing the dismissed one.
		assertTrue(again != dialog && again.isShowing());
		tap(again, R.id.button_yes);
		assertTrue(main.isFinishing());
	}

	@Test
	public void doctorPromptOpensTheConsultAppOrItsPageUntilNotShownAgain() {
		// Round one, with the consult app absent: the yes button reads "立即下载" and starts a view
		// intent for that package's store page.
		ActivityController<MainTabActivity> main = start(true);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.lookDoctor_tips),
				text(prompt.getWindow()));
		assertEquals("立即下载", ((Button) prompt.findViewById(R.id.button_yes)).getText().toString());
		tap(prompt, R.id.button_yes);
		Intent get = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, get.getAction());
		assertEquals("market://details?id=com.ts.zys", get.getDataString());
		// Each round tears the screen down before the next start, so only one main screen is alive
		// and the latest dialog belongs to it.
		main.pause().stop().destroy();

		// Registering the package and a launcher entry for it makes the app treat it as installed.
		// The button then reads "立即咨询" and starts that launcher component.
		PackageInfo zys = new PackageInfo();
		zys.packageName = "com.ts.zys";
		shadowOf(app.getPackageManager()).installPackage(zys);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.ts.zys";
		launcher.activityInfo.name = "com.ts.zys.MainActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.ts.zys"), launcher);
		main = start(true);
		prompt = ShadowDialog.getLatestDialog();
		assertEquals("立即咨询", ((Button) prompt.findViewById(R.id.button_yes)).getText().toString());
		tap(prompt, R.id.button_yes);
		assertEquals("com.ts.zys.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		main.pause().stop().destroy();

		main = start(true);
		prompt = ShadowDialog.getLatestDialog();
		assertEquals("不再提示", ((Button) prompt.findViewById(R.id.button_no)).getText().toString());
		// "不再提示" stores the choice. The screen started afterwards adds no dialog, so the shown
		// count stays the same.
		tap(prompt, R.id.button_no);
		main.pause().stop().destroy();
		int shown = ShadowDialog.getShownDialogs().size();
		start(true);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void broadcastsReturnHomeAndCloseEveryScreen() {
		MainTabActivity main = start(false).get();
		// Index 4 is the more tab, and its row 4 opens StatementActivity, a screen outside the tab
		// host.
		TabMoreActivity more = (TabMoreActivity) tapTab(main, 4);
		ListView menu = (ListView) more.findViewById(R.id.tab5_tab_listview);
		menu.performItemClick(null, 4, 4);
		StatementActivity statement = startNext(StatementActivity.class);

		// ACTION_SWITCH_TAB brings the host back to tab 0 but closes nothing.
		app.sendBroadcast(new Intent("com.evtenex.intent.ACTION_SWITCH_TAB"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, main.tabHost.getCurrentTab());
		assertFalse(statement.isFinishing());

		// ACTION_FINISH_ALL finishes both the tab's screen and the separately started one.
		app.sendBroadcast(new Intent("com.evtenex.intent.ACTION_FINISH_ALL"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(statement.isFinishing());
		assertTrue(more.isFinishing());
	}
}
