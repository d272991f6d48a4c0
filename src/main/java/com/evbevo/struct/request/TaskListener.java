package com.evbevo.struct.request;

/**
 * <p>
 * 请求任务监听器
 * <p>
 * 
 */
public class TaskListener {

	/** Passed back to onSuccess and onFailed, so one screen can tell its requests apart. */
	private final int serviceId;

	public TaskListener() { this(0); }

	public TaskListener(int serviceId) { this.serviceId = serviceId; }

	/**
	 * Empty defaults, so callers override only the callbacks they need.
	 */
	public void onStart() {}
	
    /**
     * 返回请求结果
     * @param result 请求结果
     */
    public void onResult(HttpResult result) {
        if (result.status == 0) {
            onSuccess(serviceId, (String) result.data);
        } else {
            onFailed(serviceId, result.status);
        }
    }

    public void onSuccess(int serviceId, String data) {}

    public void onFailed(int serviceId, int errorCode) {}
    
}
