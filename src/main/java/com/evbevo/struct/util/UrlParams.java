/*
 * Turns FormParams entries into a form-encoded string, encoding each name and value with the given
 * charset and joining the pairs with "&". A null or empty FormParams, or an unsupported charset,
 * yields an empty string.
 */
package com.evbevo.struct.util;

import android.util.Log;

import com.evbevo.struct.http.FormParam;
import com.evbevo.struct.http.FormParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A utility class for encoding parameters of url.</br> {@link FormParams}
 */
public final class UrlParams {
    
    public static String encodeParams(FormParams para, String enc) {
        StringBuilder encodedParams = null;
        
        String p = "";
        try {
            if (para != null) {
                int size = para.size();
                if (size > 0) {
                    encodedParams = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        FormParam entry = para.getEntry(i);
                        String key = entry.getName();
                        String value = entry.getValue();
                         
                        Log.i("RequestParam key: ", "");
                        Log.i("RequestParam value: ", "");
                        
                        // A null value is encoded as empty, so key "k" becomes "k=".
                        if (value == null) {
                            value = "";
                        }
                        encodedParams.append(URLEncoder.encode(key, enc)).append(
                                "=").append(URLEncoder.encode(value, enc))
                                .append("&");
                    }
                }
            }
            
            if (encodedParams != null) {
                // Every pair is followed by "&", so the last one is cut off: "a=1&b=2&" becomes
                // "a=1&b=2".
                int pos = encodedParams.toString().lastIndexOf("&");
                p = encodedParams.toString().substring(0, pos);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return p;
    }
}
