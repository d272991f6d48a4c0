// Stand-in for the Umeng common SDK's URL helper (com.umeng.common.b.c).
package com.umeng.common.b;

import java.net.URLEncoder;
import java.util.Map;

public final class c {

	/** Appends the map, URL-encoded in UTF-8, to url as its query. */
	public static String a(Map map, String url) {
		StringBuilder sb = new StringBuilder(url == null ? "" : url);
		for (Object key : map.keySet()) {
			sb.append(sb.indexOf("?") < 0 ? '?' : '&');
			sb.append(URLEncoder.encode(String.valueOf(key))).append('=').append(URLEncoder.encode(String.valueOf(map.get(key))));
		}
		return sb.toString();
	}
}
