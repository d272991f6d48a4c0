package com.evtenex.parser;

import com.evtenex.model.DrugRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerParser {

	private static BannerParser instance = null;

	private BannerParser() {

	}

	public static BannerParser getInstance() {
		if (null == instance) {
			synchronized (BannerParser.class) {
				if (null == instance) {
					instance = new BannerParser();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null when the input is not a JSON array. If an entry is not an object, the entries
	 * read before it are still returned.
	 */
	public static List<DrugRecord> parseBanners(String contentjson) {
		List<DrugRecord> result = null;

		try {
			JSONArray filterArray = new JSONArray(contentjson);
			result = new ArrayList<DrugRecord>();

			for (int i = 0; i < filterArray.length(); i++) {
				JSONObject pairObj = filterArray.getJSONObject(i);

				DrugRecord pair = new DrugRecord();

				String code = pairObj.optString("title", "");

				pair.setKey(code);

				String name = pairObj.optString("url", "");
				pair.setValue(name);

				int isFrequent = pairObj.optInt("order", 0);
				pair.setCount(isFrequent);

				int fall = pairObj.optInt("type", 0);
				pair.setPosition(fall);

				String link = pairObj.optString("link", "");
				pair.setSource(link);

				long time = pairObj.optLong("time", 0);
				pair.setTimestamp(time);

				int pos = pairObj.optInt("pos", 0);
				pair.setLevel(pos);

				// The os field falls back to "a" and stay falls back to 2. The other numeric
				// fields fall back to 0.
				String os = pairObj.optString("os", "a");
				pair.setLabel(os);

				int stay = pairObj.optInt("stay", 2);
				pair.setKind(stay);

				result.add(pair);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;

	}

}
