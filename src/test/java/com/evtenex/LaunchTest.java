/*
 * Drives the app from its launcher entry through LoadingActivity. On a first install the swipe
 * guide shows, and a touch on its last page finishes the screen so MainTabActivity follows. With
 * "isFristInstall" stored as false, the splash hands over to the five-tab screen by itself.
 * launch() builds whichever activity the package's launch intent names and advances the main
 * looper three seconds, so tasks due in that window have run before any assertion.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.evbevo.struct.util.PreferenceStore;

public class LaunchTest extends AppTestBase {

	private LoadingActivity launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evtenex");
		// asSubclass throws ClassCastException if the manifest's launcher component is not a
		// LoadingActivity, so that case fails here instead of at a later cast.
		Class<? extends LoadingActivity> type = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(LoadingActivity.class);
		LoadingActivity activity = Robolectric.buildActivity(type, launcher).setup().get();
		// idleFor runs every main-looper task due within three simulated seconds.
		// secondLaunchGoesStraightToFiveTabs relies on this, since the screen is already finishing
		// right after launch() returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return activity;
	}

	@Test
	public void firstLaunchShowsGuideAndLastPageTouchOpensTabs() throws Exception {
		LoadingActivity activity = launch();
		assertEquals(View.VISIBLE, activity.guideLayout.getVisibility());
		// With no stored flag the screen stays on the guide and has started nothing yet.
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
		int pages = activity.guideLayout.getChildCount();
		// Scrolls to the last page: with 4 pages 480 pixels wide the offset is 3 * 480 = 1440.
		activity.guideLayout.scrollTo((pages - 1) * activity.guideLayout.getWidth(), 0);
		long now = SystemClock.uptimeMillis();
		// A down then an up 50 ms later at the same point (10, 10) forms a tap on the page now
		// shown.
		activity.guideLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		activity.guideLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(activity.isFinishing());
		startNext(MainTabActivity.class);
		waitForRequests();
	}

	@Test
	public void backOnTheSplashOpensNothingLater() {
		// Marks the app as already installed, so the splash skips the guide.
		PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isFristInstall", false);
		ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
		// Back is pressed and the activity destroyed before the looper is idled. Any hand-off
		// still queued must then start nothing, which the null check after three seconds proves.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void secondLaunchGoesStraightToFiveTabs() throws Exception {
		PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isFristInstall", false);
		LoadingActivity activity = launch();
		assertTrue(activity.isFinishing());
		MainTabActivity main = startNext(MainTabActivity.class);
		// The five-tab screen opens on TabHomeActivity.
		assertEquals(5, main.tabHost.getTabWidget().getTabCount());
		assertTrue(main.getCurrentActivity() instanceof TabHomeActivity);
		waitForRequests();
	}
}
