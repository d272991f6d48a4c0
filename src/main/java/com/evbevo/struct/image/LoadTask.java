/*
 * Carries one queued download: url, cache directory, hashed-name flag and owning loader.
 */
package com.evbevo.struct.image;

/**
 * Load task
 * （加载任务）
 */
final class LoadTask {
	
	LoadTask(ImageLoader loader) {
		this.owner = loader;
	}
	
	final ImageLoader owner;
	
	String cacheDir;
	
	boolean hashName;//hash-name 
	
	String url;
}
