/*
 * Before each test this base clears the static `instance` fields of four app singletons and
 * DialogHelper's `showing` flag through reflection. It also reroutes Robolectric's paused
 * AsyncTask executor onto one daemon thread that counts tasks in PENDING, then starts
 * ContentServer. Tests drive activities and wait with waitUntil or waitForRequests, which keep
 * idling the main looper so results posted back from the request thread get delivered. retry and
 * startNext wrap two common steps: restarting the server after a failure, and building the
 * activity an Intent launched.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.ContentServer;

/**
 * Shared steps of the app's tests: the content server stand-in, waits for requests that run on
 * real threads, and the app's context-bound singletons dropped between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Tests that restart the server assign the returned instance here, so later checks of recorded
	 * requests read that instance.
	 */
	protected ContentServer server;

	/** Requests (AsyncTasks) started and not yet done; they run one at a time, as AsyncTask.execute runs them. */
	private static final AtomicInteger PENDING = new AtomicInteger();
	/**
	 * Static, so one thread serves every test in the JVM; as a daemon it does not keep the JVM
	 * from exiting after the last test.
	 */
	private static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "requests");
		t.setDaemon(true);
		return t;
	});

	@Before
	public void startFresh() throws Exception {
		// A missing field makes getDeclaredField throw and fails setup; setting each to null
		// leaves nothing from an earlier test's application context in place.
		for (Class<?> type : new Class<?>[] { com.evbevo.struct.util.PreferenceStore.class,
				com.evbevo.struct.b.NetworkState.class, com.evbevo.struct.b.DeviceInfo.class,
				com.evtenex.parser.SymptomRepository.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// DialogHelper drops every dialog while one is up; a dialog left open by a test must not.
		Field showing = com.evbevo.struct.util.DialogHelper.class.getDeclaredField("showing");
		showing.setAccessible(true);
		showing.set(null, false);
		// PENDING rises before the task is queued and falls in finally, so the count drops even
		// when the task throws; results still reach the main looper, which is why every wait idles
		// it.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			PENDING.incrementAndGet();
			REQUESTS.execute(() -> {
				try {
					task.run();
				} finally {
					PENDING.decrementAndGet();
				}
			});
		});
		server = ContentServer.start();
	}

	/** Runs the main looper until the condition holds; a request's result arrives there. */
	protected static void waitUntil(BooleanSupplier done) {
		// Each pass idles the looper and sleeps 10 ms to give the request thread time, so a
		// condition that never holds fails after about 15 s, roughly 1500 passes.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper until no request (AsyncTask) is running or waiting to deliver. */
	protected static void waitForRequests() {
		waitUntil(() -> {
			// The count is read before and after idling because idling can run a result that
			// starts another request; only zero on both sides, with the looper drained in between,
			// ends the wait.
			boolean before = PENDING.get() == 0;
			shadowOf(Looper.getMainLooper()).idle();
			return before && PENDING.get() == 0;
		});
	}

	/** Requests (AsyncTasks) started and not yet done. */
	protected static int requestsRunning() {
		return PENDING.get();
	}

	/** The failed request's error panel is up; the server comes back and retry is tapped. */
	protected static void retry(BaseActivity activity) {
		// Waiting for the panel first makes the click land after the failure is on screen; the
		// server started here is not stored in `server`.
		waitUntil(() -> activity.statusPanel.getVisibility() == View.VISIBLE);
		ContentServer.start();
		activity.retryButton.performClick();
	}

	/** The activity the app started last, created and resumed as Android does. */
	protected static <T extends Activity> T startNext(Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call checks a later
		// launch; building with that same Intent passes its extras to the new activity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no activity started", next != null);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
