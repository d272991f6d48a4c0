package com.evbevo.struct.request;

/**
 * <p>
 * 请求任务监听器
 * <p>
 * 
 */
public class TaskListener {

	/**
	 * Empty defaults, so callers override only the callbacks they need.
	 */
	public void onStart() {}
	
    /**
     * 返回请求结果
     * @param result 请求结果
     */
    public void onResult(HttpResult result) {}
    
}
