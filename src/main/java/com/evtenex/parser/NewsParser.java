/*
 * Parses news lists and single news articles from JSON into DrugNewsListResponse and
 * DrugNewsDetail. The list keeps datetime as a long, while the detail keeps it as a string
 * alongside an optional list of image strings.
 */
package com.evtenex.parser;

import android.util.Log;

import com.evtenex.model.ArticleItem;
import com.evtenex.model.DrugNewsDetail;
import com.evtenex.model.DrugNewsListResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsParser {
	private static NewsParser instance = null;

	private NewsParser() {
	}

	public static NewsParser getInstance() {
		if (null == instance) {
			synchronized (NewsParser.class) {
				if (null == instance) {
					instance = new NewsParser();
				}
			}
		}

		return instance;
	}

	public static DrugNewsListResponse parseNewsList(String jsondata) {

		DrugNewsListResponse newsListResponse = new DrugNewsListResponse();

		try {
			JSONObject resObj = new JSONObject(jsondata);

			// total is 0 when absent. data is set only when "list" is an array, and a missing key
			// leaves it unset.
			newsListResponse.total = resObj.optInt("total", 0);
			JSONArray listArray = resObj.optJSONArray("list");

			if (null != listArray) {
				List<ArticleItem> items = new ArrayList<ArticleItem>();

				for (int i = 0; i < listArray.length(); i++) {
					ArticleItem item = new ArticleItem();
					JSONObject itemObject = listArray.optJSONObject(i);

					item.title = itemObject.optString("id", "0");

					item.content = itemObject.optString("title", "");

					// A missing datetime becomes 0.
					item.datetime = itemObject.optLong("datetime", 0);

					items.add(item);

				}

				newsListResponse.data = items;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return newsListResponse;

	}

	public static DrugNewsDetail parseNewsDetail(String jsondata) {

		DrugNewsDetail detail = new DrugNewsDetail();

		try {
			JSONObject resObj = new JSONObject(jsondata);

			detail.id = resObj.optString("id", "");
			detail.title = resObj.optString("title", "");
			detail.content = resObj.optString("content", "");
			detail.datetime = resObj.optString("datetime", "");

			JSONArray imgArray = resObj.optJSONArray("images");
			// images is assigned only after the whole array is read, so a failure on any element
			// leaves images unset rather than partly filled.
			if (null != imgArray) {
				Log.e("+++++++++++", "");
				List<String> imgs = new ArrayList<String>();

				for (int i = 0; i < imgArray.length(); i++) {

					imgs.add(imgArray.getString(i));

				}

				detail.images = imgs;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return detail;
	}

}
