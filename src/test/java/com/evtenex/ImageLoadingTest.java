/*
 * Tests for ImageLoader.display and HttpFetcher against ContentServer at a fixed host; each test
 * puts an image on a new ImageView and waits for the default drawable to be replaced. Downloads
 * are counted from the server's request log by path, which shows whether memory, disk or the
 * network answered. The disk test mounts external storage with free space and puts in a new
 * ImageLoader to start from an empty memory cache.
 */
package com.evtenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.http.HttpException;
import com.evbevo.struct.http.HttpFetcher;
import com.evbevo.struct.image.ImageLoader;

import stubserver.ContentServer;

/** Job 38: images fetched from the stand-in through the static ImageLoader.display. */
public class ImageLoadingTest extends AppTestBase {
	private static final String HOST = "http://www.healthmall.example";

	private int downloads(String url) {
		// The server logs paths only, so HOST is cut off before counting how often this url was
		// asked for.
		return Collections.frequency(server.imageRequests, url.substring(HOST.length()));
	}

	private static ImageView show(String url) {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// display tags the view with the url and shows index_default until the image arrives; load
		// and the failure test rely on both.
		ImageLoader.display(view, url, ProjectApplication.drugImageDir, R.drawable.index_default);
		return view;
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Shows url on a new view and waits until the downloaded bitmap replaces the default image. */
	private static ImageView load(String url) {
		ImageView view = show(url);
		assertEquals(url, view.getTag());
		Drawable placeholder = view.getDrawable();
		// The comparison is by reference, so any new drawable ends the wait.
		waitUntil(() -> view.getDrawable() != placeholder);
		return view;
	}

	@Test
	public void imageIsDownloadedOnceThenServedFromMemory() {
		String url = HOST + "/img/more-memory.png";
		ImageView first = load(url);
		assertEquals(64, shown(first).getWidth());
		// One download; the second view gets the same Bitmap object at once, with no second
		// request.
		assertEquals(1, downloads(url));

		ImageView second = show(url);
		assertSame(shown(first), shown(second));
		assertEquals(1, downloads(url));
	}

	@Test
	public void savedImageIsServedFromDiskAfterRestart() {
		// A mounted volume with free space registered lets the loader save the file; one file with
		// a 32-character name is expected.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		String url = HOST + "/img/more-disk.png";
		Bitmap downloaded = shown(load(url));
		String[] saved = new File(ProjectApplication.drugImageDir).list();
		assertEquals(1, saved.length);
		assertEquals(32, saved[0].length());

		// A new loader, as after the app starts again, has an empty memory cache.
		ProjectApplication.imageLoader = new ImageLoader();
		Bitmap fromDisk = shown(show(url));
		// A different Bitmap of the same width, with still one download, shows the image was read
		// back from the saved file.
		assertNotSame(downloaded, fromDisk);
		assertEquals(downloaded.getWidth(), fromDisk.getWidth());
		assertEquals(1, downloads(url));
	}

	@Test
	public void lateDownloadDoesNotReplaceNewerImageOfView() {
		String cached = HOST + "/img/more-now.png", slow = HOST + "/img/more-late.png";
		Bitmap now = shown(load(cached));
		ImageView view = show(slow);
		// The view is pointed at the cached url while the slow request is pending; when the slow
		// image lands it must not replace the view's newer image.
		ImageLoader.display(view, cached, ProjectApplication.drugImageDir, R.drawable.index_default);
		// Another view asking for the same address is answered with (or after) the first one.
		load(slow);
		assertSame(now, shown(view));
	}

	private static void assertFetchFails(String url, int code) {
		try {
			HttpFetcher.openStream(url);
			fail("no HttpException");
		} catch (HttpException e) {
			assertEquals(code, e.code);
		}
	}

	@Test
	public void failedFetchesKeepDefaultImageAndLaterImagesStillLoad() {
		// A missing path gives ERROR_RESPONSE, while a stopped server gives ERROR_IO.
		assertFetchFails(HOST + "/img/gone.gif", HttpException.ERROR_RESPONSE);
		String url = HOST + "/img/more-offline.png";
		ContentServer.stop();
		assertFetchFails(url, HttpException.ERROR_IO);
		ImageView offline = show(url);
		Drawable placeholder = offline.getDrawable();
		// The failed fetch is answered, with no bitmap.
		List<Bitmap> answers = new ArrayList<>();
		// Collecting the callback's answers lets the test wait for the failed load itself, since a
		// failure leaves the drawable unchanged.
		ProjectApplication.imageLoader.load(ProjectApplication.drugImageDir, url, (loaded, bitmap) -> answers.add(bitmap));
		waitUntil(() -> !answers.isEmpty());
		assertNull(answers.get(0));
		ContentServer.start();
		ImageView missing, after;
		// The next image is queued while the loader still waits for the missing one.
		synchronized (server) {
			missing = show(HOST + "/img/none.gif");
			after = show(HOST + "/img/more-after.png");
		}
		Drawable waiting = after.getDrawable();
		// Once the later image shows, none.gif has been requested once, the offline view still
		// holds its first placeholder, and the missing image left index_default showing.
		waitUntil(() -> after.getDrawable() != waiting);
		assertEquals(1, downloads(HOST + "/img/none.gif"));
		assertSame(placeholder, offline.getDrawable());
		assertEquals(R.drawable.index_default, shadowOf(missing.getDrawable()).getCreatedFromResId());
	}
}
