package com.evbevo.struct.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.evbevo.struct.ProjectApplication;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 图片加载器
 */
public final class ImageLoader {
	
	/**
	 * task queue（任务队列）
	 */
	BlockingQueue taskQueue = new ArrayBlockingQueue(50);
	
	/**
	 * loader thread (加载线程)
	 */
	private LoaderThread loaderThread;
	
	/**
	 * 位图的缓存
	 */
	BitmapCache cache = new BitmapCache(ProjectApplication.appContext);
	
	/**
	 * Callback registry(回调注册表)
	 */
	CallbackRegistry listeners = new CallbackRegistry();
	
	/**
	 * Pending url(等待加载的url) 
	 */
	Bundle pendingUrls = new Bundle();
	
	public ImageLoader() {
		
	}
	
	public static void display(ImageView view, String url, String cacheDir) {
		display(view, url, cacheDir, 0);
	}
	
	/**
	 * 显示图片：先设默认图，缓存命中时立即显示，否则下载完成后由 ImageViewCallback 显示
	 */
	public static void display(ImageView view, String url, String cacheDir, int defaultResId) {
		if (defaultResId != 0) {
			view.setImageResource(defaultResId);
		}
		if (url == null) {
			return;
		}
		view.setTag(url);
		Bitmap b = ProjectApplication.imageLoader.load(cacheDir, url, new ImageViewCallback(view));
		if (b != null) {
			view.setImageBitmap(b);
		}
	}
	
	/**
	 * 加载（开始加载）
	 */
	public final Bitmap load(String cacheDir, String url, BitmapCallback listener) {
		// On a memory or disk hit the bitmap is returned at once and the listener is never called.
		// A null url has nothing to load.
		if (url == null) {
			return null;
		}
		Bitmap image = cache.get(cacheDir, url);
		if (image == null) {
			listeners.addListener(url, listener);
			if (url != null) {
				// pendingUrls works as a set. A second request for the same url only adds a
				// listener and queues no new task. The loader thread removes from it, so both
				// sides lock it.
				synchronized (pendingUrls) {
					if (!pendingUrls.containsKey(url)) {
						try {
							pendingUrls.putString(url, url);
							LoadTask t = new LoadTask(this);
							t.url = url;
							t.cacheDir = cacheDir;
							t.hashName = true;
							// put blocks the calling thread once 50 tasks are waiting.
							taskQueue.put(t);
						} catch (InterruptedException e) {
							e.printStackTrace();
							// No task was queued, so a later request must queue one.
							pendingUrls.remove(url);
						}
					}
				}
			}
			if (loaderThread == null) {
				loaderThread = new LoaderThread(this);
			}
			// A thread that has ended, after an interruption, an idle timeout or a runtime error, is
			// replaced by a new one.
			Thread.State state = loaderThread.getState();
			if (Thread.State.NEW == state) {
				loaderThread.start();
			} else if (Thread.State.TERMINATED == state) {
				loaderThread = new LoaderThread(this);
				loaderThread.start();
			}
		}
		return image;
	}
	
	/**
	 * 主线程Handler，分发加载好的位图
	 */
	Handler handler = new MainHandler(this);
}
