package com.evtenex.parser;

import com.evtenex.model.ArticleSummary;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionParser {
	private static VersionParser instance = null;

	private VersionParser() {

	}

	public static VersionParser getInstance() {
		if (null == instance) {
			synchronized (VersionParser.class) {
				if (null == instance) {
					instance = new VersionParser();
				}
			}
		}
		return instance;
	}

	/**
	 * Unlike the other parsers, this one throws JSONException to the caller on malformed input.
	 * Keys map as code to versionCode, size to size, name to versionName, and down to downloadUrl.
	 */
	public static ArticleSummary parseVersion(String jsondata)
			throws JSONException {

		ArticleSummary version = new ArticleSummary();

		JSONObject jsonObj = new JSONObject(jsondata);

		version.versionCode = jsonObj.optString("code", "");
		version.size = jsonObj.optLong("size", 0);
		version.versionName = jsonObj.optString("name", "");
		version.downloadUrl = jsonObj.optString("down", "");

		return version;

	}
}
