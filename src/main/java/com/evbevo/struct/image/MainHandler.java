/*
 * Receives loader results on the thread whose looper the handler was bound to when created, and
 * passes each url and bitmap to the CallbackRegistry.
 */
package com.evbevo.struct.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 主线程Handler，把加载好的位图通知给回调
 */
final class MainHandler extends Handler {
	
	MainHandler(ImageLoader loader) {
		this.loader = loader;
	}
	
	final ImageLoader loader;

	/**
	 * Handle image message
	 * 处理图片消息
	 */
	@Override
	public final void  handleMessage(Message msg) {
		
		switch (msg.what) {
		// Matches the message type LoaderThread sends.
		case 1:{//用1来表示类型
			
			//返回消息
			Bundle b = msg.getData();
			
			//返回地址
			String url = b.getString("extra_image_url");
			
			//返回位图
			Bitmap bm = (Bitmap) b.get("extra_bitmap");
			
			//监听
			loader.listeners.notifyListeners(url, bm);
			break;
		}}
		
	}
}
