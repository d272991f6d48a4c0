/*
 * Runs a request on an AsyncTask background thread through the subclass's runRequest and hands the
 * HttpResult to an optional TaskListener on the UI thread, with onStart before the work and
 * onResult after it. As an Observer it can be registered with a CancelNotifier, and a notification
 * carrying the cancel signal stops the task if it is still running. setListener must be called
 * before execute, or onStart is not delivered.
 */
package com.evbevo.struct.request;

import android.os.AsyncTask;

import java.util.Observable;
import java.util.Observer;

/**
 * 请求任务抽象类
 * </p>
 * 
 */
public abstract class AbstractRequestTask extends AsyncTask implements Observer {
    /** 取消时自动停止任务 */
    private boolean cancelOnChange = true;
    /** 回调监听器 */
    private TaskListener listener = null;

    /** 执行任务 */
    protected abstract HttpResult runRequest(Object ... params);
    
    /**
     * 执行后台任务
     */
    protected Object doInBackground(Object ... params) {
	return runRequest(params);
    }
    
    protected void onCancelled() {
	super.onCancelled();
    }
    
    protected void onPostExecute(final Object result) {
        // The cast holds because doInBackground returns only what runRequest gives back, which is
        // an HttpResult.
        HttpResult httpResult = (HttpResult) result;
        super.onPostExecute(httpResult);
        
        if (listener != null) {
	        listener.onResult(httpResult);
	    }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        
        if (listener != null) {
            listener.onStart();
        }
    }

    protected void onProgressUpdate(Object ... values) {
	super.onProgressUpdate(values);
    }

    /**
     * Enable cancel the task if CancelNotifier has some event come
     * 
     * @see CancelNotifier
     */
    public final void enableCancel() {
        this.cancelOnChange = true;
    }

    public void update(Observable observable, Object data) {
        // Only a notification whose data is the cancel signal acts here; observers receive other
        // data too and ignore it.
        if ((Integer) data == CancelNotifier.cancelSignal) {
            if (cancelOnChange) {
                // Only a RUNNING task is cancelled, so pending or finished tasks are left alone.
                // After cancel(true) the background thread is interrupted and AsyncTask calls
                // onCancelled instead of onPostExecute, so the listener gets no onResult.
                if (getStatus() == Status.RUNNING) {
                    cancel(true);
                }
            }
        }
    }

    /**
     * 设置监听器
     */
    public final void setListener(TaskListener listener) {
        this.listener = listener;
    }
    
}
