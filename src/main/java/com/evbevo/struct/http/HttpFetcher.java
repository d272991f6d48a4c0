package com.evbevo.struct.http;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Http呼叫器。
 */
public final class HttpFetcher {
	/**
	 * 输入流打开连接
	 */
	public static InputStream openStream(String url) throws HttpException {
		// 请求超时
		BasicHttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);//50.00s
		HttpConnectionParams.setSoTimeout(httpParameters, 200000);//200s

		// Timeouts are in milliseconds: 50000 gives a 50 s connect timeout and 200000 gives a 200
		// s read timeout.
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpGet request = new HttpGet(url);
		InputStream is = null;
		try {
			HttpResponse resp = httpClient.execute(request);
			if (resp == null) {
				throw new HttpException(HttpException.ERROR_RESPONSE);
			}
			StatusLine status = resp.getStatusLine();
			// Any status other than 200 fails, including other 2xx codes.
			if (status.getStatusCode() != HttpStatus.SC_OK) {
				throw new HttpException(HttpException.ERROR_RESPONSE);
			}
			HttpEntity entity = resp.getEntity();
			if (entity == null) {
				throw new HttpException(HttpException.ERROR_NO_ENTITY);
			}
			is = entity.getContent();
			// The caller gets the live entity stream and has to close it.
			return is;
		} catch (HttpException e) {
			// Thrown above for a bad status or a missing entity; it goes to the caller as it is.
			throw e;
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so it must be caught first to
			// keep its own error code.
			throw new HttpException(HttpException.ERROR_RESPONSE);
		} catch (IOException e) {
			throw new HttpException(HttpException.ERROR_IO);
		} catch (Exception e) {
		}
		// This is reached only through the catch-all, on an unexpected runtime error, so it
		// returns null.
		return is;
	}

}
