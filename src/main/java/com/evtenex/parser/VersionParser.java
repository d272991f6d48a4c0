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
	 * Keys map as code to title, size to datetime, name to content, and down to imageUrl.
	 */
	public static ArticleSummary parseVersion(String jsondata)
			throws JSONException {

		ArticleSummary summary = new ArticleSummary();

		JSONObject jsonObj = new JSONObject(jsondata);

		summary.title = jsonObj.optString("code", "");
		summary.datetime = jsonObj.optLong("size", 0);
		summary.content = jsonObj.optString("name", "");
		summary.imageUrl = jsonObj.optString("down", "");

		return summary;

	}
}
