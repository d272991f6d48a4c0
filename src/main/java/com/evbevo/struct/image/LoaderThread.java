/*
 * Background worker that takes LoadTask items from the loader's queue, fetches and caches each
 * bitmap through BitmapCache, and posts the url and bitmap to the loader's handler as message 1. A
 * failed fetch still posts a null bitmap, so waiting callbacks are released.
 */
package com.evbevo.struct.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.evbevo.struct.http.HttpException;

import java.util.concurrent.TimeUnit;

/**
 * 加载线程
 */
final class LoaderThread extends Thread {

	LoaderThread(ImageLoader loader) {
		super();
		this.loader = loader;
	}
	
	final ImageLoader loader;//加载器 
	
	private volatile boolean stopped = false;//停止 
	
	private boolean blocking = true;//阻滞
	
	private LoadTask task;//任务 
	

	
	/**
	 * 运行Run()
	 */
	@Override
	public final void run() {
		try {
			while (!stopped) {
				if (blocking) {
					task = (LoadTask) loader.taskQueue.take();
				} else {
					task = (LoadTask) loader.taskQueue.poll(3 * 60L, TimeUnit.SECONDS);
					if (task == null || task.url == null) {
						break;
					}
				}
				// The url leaves pendingUrls before the fetch, so a request arriving during the
				// download queues a second task.
				synchronized (loader.pendingUrls) {
					loader.pendingUrls.remove(task.url);
				}
							
				Bitmap bitmap = null;
				try {
					bitmap = loader.cache.fetchAndCache(task.url, task.cacheDir, task.hashName);
				} catch (HttpException e) {
					// A failed fetch is answered with no bitmap, and the loop goes on to the next task.
				}
				
				Message msg = loader.handler.obtainMessage(1);
				Bundle b = msg.getData();
				b.putString("extra_image_url", task.url);
				b.putParcelable("extra_bitmap", bitmap);
				loader.handler.sendMessage(msg);
			}
			
			
		} catch (InterruptedException e) {


		} finally {

			// Marks the thread finished on every exit path.
			stopped = true;
		}
	}
}
