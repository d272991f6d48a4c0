/*
 * Holds a key-value map in d. a(JSONObject) copies a JSON object's top-level entries into a new
 * map, and a() turns the map back into a JSONObject. b() passes d and c_3 to
 * com.umeng.common.b.c.a, and c() returns field b.
 */
package com.umeng.xp.d;

import com.umeng.common.net.o;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class g extends o {

	public static String[] e = null;
	public Map d;

	public g(Map map) {
		d = map;
	}

	public static g a(JSONObject json) throws JSONException {
		Iterator it = json.keys();
		HashMap hashMap = new HashMap();
		while (it.hasNext()) {
			String key = (String) it.next();
			// Values are stored as json.get returns them, so nested objects and arrays stay as
			// JSONObject and JSONArray instances.
			hashMap.put(key, json.get(key));
		}
		return new g(hashMap);
	}

	// com.umeng.common.net.o
	@Override
	public final JSONObject a() {
		return new JSONObject(this.d);
	}

	// com.umeng.common.net.o
	@Override
	public final String b() {
		return com.umeng.common.b.c.a(this.d, c_3).toString();
	}

	// com.umeng.common.net.o
	@Override
	public final String c() {
		return b;
	}
}
