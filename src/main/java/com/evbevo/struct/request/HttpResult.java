package com.evbevo.struct.request;

/**
 * HTTP 请求返回结果 
 * status == 0 成功
 * status == 1 失败
 * status == 7 连接超时
 */
public final class HttpResult {
    public int status;
    public String message;
    /**
     * On success, the first line of the response body; otherwise null.
     */
    public Object data;
}
