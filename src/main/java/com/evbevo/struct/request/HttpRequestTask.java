/*
 * Performs one signed HTTP GET or POST on the task's background thread and turns the outcome into
 * an HttpResult. runRequest reads its arguments by position (method, URL, FormParams, Context) and
 * adds auth entries from RequestSigner. For GET it appends the encoded parameters to the URL; for
 * POST it hands them to sendPost, which builds a URL-encoded or multipart body. Both paths build a
 * fresh HttpClient with their own timeouts and use a proxy when getProxyHost finds one. A 200
 * response gives status 0 with the first body line as data, recognised timeouts give status 7, and
 * other handled failures give status 1.
 */
package com.evbevo.struct.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.auth.sdk.AuthException;
import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.MultipartWriter;
import com.evbevo.struct.util.RequestSigner;
import com.evbevo.struct.util.UrlParams;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * Request Task for HTTP method
 * 
 */
public final class HttpRequestTask extends AbstractRequestTask {
    
    private final String contentType = "multipart/form-data";
    
    /**
     * GET connect timeout in milliseconds (10 s); bounds the time spent opening the socket.
     */
    private static final int connectTimeout = 10000;
    
    /**
     * GET read timeout in milliseconds (30 s); bounds the wait for data once connected.
     */
    private static final int socketTimeout = 30000;
    
    /**
     * POST timeouts, 60 s for both connecting and reading, are used only by sendPost.
     */
    private static final int postConnectTimeout = 60000;
    
    private static final int postSocketTimeout = 60000;
    
    /**
     * Each call builds a new DefaultHttpClient, so requests share no connection pool and no cookie
     * store.
     */
    private static HttpClient createHttpClient(int connectionTimeout, 
                                               int soTimeout) {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, soTimeout);
        
        HttpClient client = new DefaultHttpClient(httpParams);
        return client;
    }
    
    /**
     * 获取当前网络接入方式
     * @return 代理地址 或 null(不使用代理)
     */
    private static String getProxyHost(Context context) {
        // Null is kept on Wi-Fi, when there is no active network, when the network reports no
        // extra info, and when the lookup throws.
        String proxyHost = null;
        
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // Only non-Wi-Fi connections are checked for a proxy; on Wi-Fi the request goes out
            // directly.
            if (netInfo != null && netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                String extraInfo = netInfo.getExtraInfo();
                if (extraInfo != null) {
                    // Only these two exact extra-info names select the fixed proxy host; any other
                    // name leaves it null.
                    if ((extraInfo.equals("3gwap")) 
                            || (extraInfo.equals("uniwap"))) {
                        proxyHost = "10.0.0.172";
                    } else {
                        proxyHost = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return proxyHost;
    }
    
    private static HttpResponse sendPost(Context context, String url, FormParams params)
            throws AuthException, IOException {
        HttpResponse response = null;
        
        Log.d("HttpRequestTask", "");
        
        // The caller's "version" entry is passed to the signer, and the token, signature and once
        // entries it returns are put into the caller's own params object before the body is built.
        String version = params.getEntryByKey("version").getValue();
        params.putAll(RequestSigner.createSignedParams(context, "YOUR_APP_ID", "YOUR_APP_SECRET", version));
        HttpPost httpPost = new HttpPost(url);
        
        // The body is assembled in memory before sending; 50 KB is only the starting capacity and
        // the buffer grows as needed.
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream(50*1024);
        
        // Any file entry switches the request to a multipart body written by MultipartWriter;
        // otherwise all entries go out as a URL-encoded form.
        if (params.hasFile()) {
            httpPost.setHeader("Content-Type", "multipart/form-data; boundary=----------7db1d4f420794");
            MultipartWriter.writeMultipartParams(byteArrayOS, params);
        } else {
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            
            // For example, entries a=1 and b="x y" encode to "a=1&b=x+y", since URLEncoder turns a
            // space into a plus sign.
            String postParam = UrlParams.encodeParams(params, HTTP.UTF_8);
            Log.d("HttpRequestTask", "");
            
            byte[] postMessage = null;
            try {
                postMessage = postParam.getBytes(HTTP.UTF_8);
            } catch (UnsupportedEncodingException e) {
                e.getLocalizedMessage();
            }
            
            try {
                byteArrayOS.write(postMessage);
            } catch (IOException e) {
                // A failed write returns null, and runRequest reports that as status 1 with
                // "response is null".
                return response;
            }
        }
        
        byte[] httpMsg = byteArrayOS.toByteArray();
        byteArrayOS.close();
        
        ByteArrayEntity entity = new ByteArrayEntity(httpMsg);
        httpPost.setEntity(entity);
        
        // POST uses the longer 60 s timeouts.
        HttpClient httpClient = createHttpClient(postConnectTimeout, postSocketTimeout);
        String proxyHost = getProxyHost(context);
        // isEmpty also covers the null that getProxyHost returns when no proxy applies.
        if (!TextUtils.isEmpty(proxyHost)) {
            HttpHost proxy = new HttpHost(proxyHost);
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        
        // Timeout and I/O exceptions from execute propagate to runRequest's catch blocks, which
        // map them to status codes.
        response = httpClient.execute(httpPost);
        return response;
    }
    
    @Override
    protected final HttpResult runRequest(Object ... params) {
        // Exactly one path fills this result and returns it: status 0 means success, 1 failure and
        // 7 timeout, as HttpResult documents.
        HttpResult ret = new HttpResult();
        
        Context context = null;
        String actionType = null;
        // Arguments are positional: [0] is "GET" or "POST", [1] the URL, [2] the FormParams and
        // [3] the Context. Any trailing argument that is not passed stays null.
        if (params.length > 0) {
            actionType = (String) params[0];
        }
        
        String url = null;
        if (params.length > 1) {
            url = (String) params[1];
        }
        
        // A missing URL fails at once with status 1, before any signing or network work.
        if (url == null) {
            Log.i("HttpRequestTask", "");
            ret.status = 1;
            ret.message = "url is null";
            return ret;
        } else {
            FormParams para = null;
            if (params.length > 2) {
                para = (FormParams) params[2];
            }
            
            // Absent params become an empty FormParams, so the signing step below always has an
            // object to add its entries to.
            if (para == null) {
                para = new FormParams();
            }
            
            if (params.length > 3) {
                context = (Context) params[3];
            }
            
            HttpResponse response = null;
            
            try {
                // The method name is compared case-sensitively. Any value other than "GET" or
                // "POST" sends nothing and leaves response null.
                if (actionType.equals("GET")) {
                    
                    // As in sendPost, the "version" entry feeds the signer, and the signed entries
                    // are added to para before it is encoded into the URL.
                    String apiVersion = para.getEntryByKey("version").getValue();
                    para.putAll(RequestSigner.createSignedParams(context, "YOUR_APP_ID", "YOUR_APP_SECRET", apiVersion));
                    String urlPara= UrlParams.encodeParams(para, HTTP.UTF_8);
                    // The separator depends on whether the URL already has a query: "/api" becomes
                    // "/api?a=1", while "/api?x=2" becomes "/api?x=2&a=1".
                    if (urlPara != null && !urlPara.equals("")) {
                        if (url.indexOf("?") != -1) {
                            url = url + "&";
                        } else {
                            url = url + "?";
                        }
                        url = url + urlPara;
                    }
                    Log.d("HttpRequestTask url with param: ", "");
                    
                    // GET uses the shorter 10 s connect and 30 s read timeouts.
                    HttpClient httpClient = createHttpClient(connectTimeout, socketTimeout);
                    String proxyHost = getProxyHost(context);
                    if (!TextUtils.isEmpty(proxyHost)) {
                        HttpHost proxy = new HttpHost(proxyHost);
                        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                    }
                    
                    HttpGet httpGet = new HttpGet(url);
                    response = httpClient.execute(httpGet);
                } else if (actionType.equals("POST")) {
                    response = sendPost(context, url, para);
                }
                
                // Null here comes from an unrecognised method name or a failed body write in
                // sendPost.
                if (response == null) {
                    ret.status = 1;
                    ret.message = "response is null";
                    return ret;
                }
                
                StatusLine status = response.getStatusLine();
                // Only exactly 200 counts as success. Any other code, such as 404, gives status 1
                // with the message "StatusCode: 404".
                if (status.getStatusCode() == 200) {
                    
                    HttpEntity httpEntity = response.getEntity();
                    InputStream is = httpEntity.getContent();
                    if (is != null) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        ret.status = 0;
                        ret.message = "success";
                        // Only the first line of the body is read and returned. An empty body
                        // gives null data while the status still reports success.
                        ret.data = br.readLine();
                        // Closing the reader closes the body's stream, which frees the connection.
                        br.close();
                        return ret;
                    } else {
                        ret.status = 1;
                        ret.message = "response entity is null";
                        return ret;
                    }
                    
                } else {
                    ret.status = 1;
                    ret.message = "StatusCode: " + status.getStatusCode();
                    return ret;
                }
            } catch (AuthException e) {
                // A connect timeout inside the signer is reported like a network timeout, with
                // status 7. Any other signing failure, including having no token, gives status 1.
                if (e.getErrorCode() == AuthException.CONNECT_TIMEOUT) {
                    ret.status = 7;
                    ret.message = "TSAuth ConnectTimeoutException";
                    return ret;
                } else {
                    ret.status = 1;
                    ret.message = "TSAuthException";
                    return ret;
                }
            } catch (IOException e) {
                // ConnectTimeoutException and SocketTimeoutException are both IOException
                // subtypes, so they are told apart here with instanceof; every other I/O failure
                // gives status 1.
                if (e instanceof ConnectTimeoutException) {
                    ret.status = 7;
                    ret.message = "ConnectTimeoutException";
                    return ret;
                } else if (e instanceof SocketTimeoutException) {
                    ret.status = 7;
                    ret.message = "SocketTimeoutException";
                    return ret;
                } else {
                    ret.status = 1;
                    ret.message = "IOException";
                    return ret;
                }
            }
        }
    }
}
