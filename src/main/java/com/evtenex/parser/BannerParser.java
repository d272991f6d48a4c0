/*
 * Converts a JSON array of banner objects into DrugRecord entries. Each field is filled from a
 * fixed key, with a default when the key is absent.
 */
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

	public static List<DrugRecord> parseBanners(String contentjson) {
		// Stays null when the input is not a JSON array. Once the array parses, the returned list
		// is non-null even if a later element fails.
		List<DrugRecord> result = null;

		try {
			JSONArray bannerArray = new JSONArray(contentjson);
			result = new ArrayList<DrugRecord>();

			for (int i = 0; i < bannerArray.length(); i++) {
				// getJSONObject throws on a non-object element, which ends the loop early: with a
				// bad fourth element the caller gets the first three banners.
				JSONObject bannerObj = bannerArray.getJSONObject(i);

				DrugRecord banner = new DrugRecord();

				String title = bannerObj.optString("title", "");

				banner.setTitle(title);

				String imageUrl = bannerObj.optString("url", "");
				banner.setImageUrl(imageUrl);

				int order = bannerObj.optInt("order", 0);
				banner.setOrder(order);

				int type = bannerObj.optInt("type", 0);
				banner.setType(type);

				String link = bannerObj.optString("link", "");
				banner.setLink(link);

				long time = bannerObj.optLong("time", 0);
				banner.setTimestamp(time);

				int pos = bannerObj.optInt("pos", 0);
				banner.setPosition(pos);

				// Absent keys fall back to os "a" and stay 2, while the other numeric fields
				// default to 0.
				String os = bannerObj.optString("os", "a");
				banner.setOs(os);

				int stay = bannerObj.optInt("stay", 2);
				banner.setStay(stay);

				result.add(banner);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;

	}

}
