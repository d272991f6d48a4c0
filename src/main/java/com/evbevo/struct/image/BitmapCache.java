/*
 * Finds and stores bitmaps by url in two tiers: a memory map of soft references, which the garbage
 * collector may clear, and image files in a cache directory named by the MD5 hex of the url. get
 * checks memory, then disk, and promotes a disk hit into memory; fetchAndCache downloads through
 * HttpFetcher, saves to the SD card when mounted, decodes scaled to the display size, and stores
 * the result in memory. Access to the map is synchronized on this, and md5 is synchronized because
 * one digest is shared.
 */
package com.evbevo.struct.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.evbevo.struct.http.HttpException;
import com.evbevo.struct.http.HttpFetcher;
import com.evbevo.struct.util.BitmapDecoder;
import com.evbevo.struct.util.FileHelper;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmap cache（位图缓存）
 */
public final class BitmapCache {
	
	
	WindowManager windowManager;
	
	Display display;
	
	public BitmapCache(Context ctx) {
		windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("No MD5 algorithm.");//tips 不提供MD5算法
		}
	}
	
	/**
	 * Md5(java段)
	 * Synchronized: the caller's thread and the loader thread share one digest.
	 */
	private synchronized String md5(String url) {
		byte[] buf = url.getBytes();
		digest.update(buf);
		byte[] digestBytes = digest.digest();
		StringBuilder builder = new StringBuilder();
		for (byte b : digestBytes) {
			// Each byte gives two lowercase hex digits, high nibble first; masking with 0xf undoes
			// sign extension, e.g. byte -93 (0xA3) gives (b >> 4) & 0xf = 10, written "a", then 3,
			// so 16 digest bytes give 32 characters.
			int i = (b >> 4) & 0xf;
			builder.append(Integer.toHexString(i));
			i = b & 0xf;
			builder.append(Integer.toHexString(i));
		}
		return builder.toString();
	}
	
	/**
	 * 从磁盘中加载
	 */
	private Bitmap loadFromDisk(String cacheDir, String url) {
		Bitmap bm = null;
		String filename = md5(url);
		try {
			// cacheDir is joined by plain concatenation, so it must end with a path separator.
			File f = new File(cacheDir + filename);
			if (f.exists()) {
				bm = BitmapFactory.decodeFile(f.getAbsolutePath());
				// The file's modification time is refreshed on each hit.
				f.setLastModified(System.currentTimeMillis());
			}
		} catch (Exception e) {
			return null;
		}
		return bm;
	}
	
	/** MessageDigest */
	private MessageDigest digest;
	
	/** 缓存的最大值 */
	private final int maxSize = 100;
	
	/** 缓存集合 */
	private Map memCache = new HashMap();
	
	private Bitmap download(String url, String cacheDir, boolean hashName) throws HttpException {
		Bitmap image = null;
		//获取Http输入流
		InputStream is = HttpFetcher.openStream(url);
		if (is != null) {
			//判断是否可以用SD卡
			boolean isSdcardOk = FileHelper.isSdCardMounted();
			if (isSdcardOk) {
				Log.i("ImageManager", "");
				Log.i("ImageManager", "");

				// With hashName false the raw url is the file name, and the disk lookup in get,
				// which always hashes, will not find it.
				FileHelper.saveToSdCard(is, cacheDir, hashName ? md5(url) : url);
				if (hashName) {
					image = BitmapDecoder.decodeSampledFile(display.getWidth(), display.getHeight(), cacheDir + md5(url));
				} else {
					image = BitmapDecoder.decodeSampledFile(display.getWidth(), display.getHeight(), cacheDir + url);
				}
			} else {//直接从输入流解码
				try {
					//根据输入流的内容保存成图片
					image = BitmapDecoder.decodeSampledStream(display.getWidth(), display.getHeight(), is);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		}

		return image;
	}
	
	/**
	 * 获取
	 */
	public final Bitmap get(String cacheDir, String url) {
		// read image from memory cache.
		SoftReference ref = null;
		synchronized (this) {
			ref = (SoftReference) memCache.get(url);//内存中
		}
		if (ref != null) {
			Bitmap bitmap = (Bitmap) ref.get();//软引用
			if (bitmap != null) {
				return bitmap;
			}
		}
		
		// cache miss, fallback to external storage.
		Bitmap bitmap = loadFromDisk(cacheDir, url);
		if (bitmap != null) {
			synchronized (this) {
			memCache.put(url, new SoftReference(bitmap));//存入缓存中
			}
		}
		return bitmap;
	}
	
	/**
	 * Fetch and cache image from given url.
	 */
	public final Bitmap fetchAndCache(String url, String cacheDir, boolean hashName) throws HttpException {
		Bitmap bitmap = download(url, cacheDir, hashName);
		if (bitmap != null) {
			synchronized (this) {
			memCache.put(url, new SoftReference(bitmap));
			}
		}
		return bitmap;
	}
	
}
