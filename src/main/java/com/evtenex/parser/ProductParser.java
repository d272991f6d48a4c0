/*
 * Parses several product-related JSON responses: id/name pages into StringPair lists, a guide
 * text, a top-level array of recommended drugs, paged question titles and a single
 * question-and-answer record. Each method builds its response object first and fills it from fixed
 * keys with defaults. On JSONException it returns that object as filled so far instead of
 * throwing.
 */
package com.evtenex.parser;

import com.evtenex.model.CollectItem;
import com.evtenex.model.DiseaseQuestionResponse;
import com.evtenex.model.DrugGuideResponse;
import com.evtenex.model.QuestionListItem;
import com.evtenex.model.RecommendDrugItem;
import com.evtenex.model.RecommendDrugResponse;
import com.evtenex.model.StringPair;
import com.evtenex.model.StringPairListResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductParser {
	private static ProductParser instance = null;

	private ProductParser() {
	}

	/**
	 * Creates the shared instance lazily, checking again inside the class lock so that concurrent
	 * first callers do not each build one.
	 */
	public static ProductParser getInstance() {
		if (null == instance) {
			synchronized (ProductParser.class) {
				if (null == instance) {
					instance = new ProductParser();
				}
			}
		}

		return instance;
	}

	public static StringPairListResponse parseItemPage(String jsondata) {

		StringPairListResponse listResponse = new StringPairListResponse();

		try {
			JSONObject resObj = new JSONObject(jsondata);

			// total defaults to 0, and list is set only when "list" is an array.
			listResponse.total = resObj.optInt("total", 0);
			JSONArray listArray = resObj.optJSONArray("list");

			if (null != listArray) {
				List<StringPair> items = new ArrayList<StringPair>();

				for (int i = 0; i < listArray.length(); i++) {
					StringPair item = new StringPair();
					JSONObject itemObject = listArray.optJSONObject(i);

					// StringPair carries the id in first and the name in second.
					item.first = itemObject.optString("id", "");
					item.second = itemObject.optString("name", "");
					items.add(item);

				}

				listResponse.list = items;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listResponse;

	}

	/**
	 * Reads only the guide key; a missing key yields an empty guideContent.
	 */
	public static DrugGuideResponse parseGuide(String jsondata) {

		DrugGuideResponse guideResponse = new DrugGuideResponse();

		try {
			JSONObject resObj = new JSONObject(jsondata);
			guideResponse.guideContent = resObj.optString("guide", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return guideResponse;

	}

	/**
	 * Expects the body to be a JSON array itself, not an object with a list key. When the array
	 * parses, list is always set, and is empty for an empty array. When parsing fails, list stays
	 * unset.
	 */
	public static RecommendDrugResponse parseProductList(String jsondata) {

		RecommendDrugResponse productResponse = new RecommendDrugResponse();

		try {
			JSONArray listArray = new JSONArray(jsondata);

			List<RecommendDrugItem> items = new ArrayList<RecommendDrugItem>();

			for (int i = 0; i < listArray.length(); i++) {
				RecommendDrugItem item = new RecommendDrugItem();
				JSONObject itemObject = listArray.optJSONObject(i);

				item.id = itemObject.optString("id", "");

				item.drugName = itemObject.optString("name", "");
				item.vendor = itemObject.optString("vender", "");// 生产商

				item.referencePrice = itemObject.optString("reference_price",
						"");
				item.isRx = itemObject.optString("is_rx", "");
				// Without a default, optString returns an empty string for a missing key, matching
				// the explicit defaults above.
				item.isMedicare = itemObject.optString("is_medicare");

				items.add(item);

			}

			productResponse.list = items;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return productResponse;

	}

	/**
	 * The "id" key fills id. The list stays unset when "list" is missing, and total
	 * defaults to 0.
	 */
	public static DiseaseQuestionResponse parseArticlePage(String jsondata) {

		DiseaseQuestionResponse articleResponse = new DiseaseQuestionResponse();

		try {
			JSONObject resObj = new JSONObject(jsondata);

			articleResponse.total = resObj.optInt("total", 0);
			JSONArray listArray = resObj.optJSONArray("list");

			if (null != listArray) {
				List<QuestionListItem> items = new ArrayList<QuestionListItem>();

				for (int i = 0; i < listArray.length(); i++) {
					QuestionListItem item = new QuestionListItem();
					JSONObject itemObject = listArray.optJSONObject(i);

					item.id = itemObject.optString("id", "");

					item.title = itemObject.optString("title", "");

					items.add(item);

				}

				articleResponse.list = items;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return articleResponse;

	}

	/**
	 * Builds a CollectItem from one question record. Every field is a string, and the ans key
	 * fills answer.
	 */
	public static CollectItem parseQaDetail(String jsondata) {

		CollectItem detailItem = new CollectItem();

		try {
			JSONObject detailObject = new JSONObject(jsondata);
			detailItem.id = detailObject.optString("id", "");
			detailItem.title = detailObject.optString("title", "");
			detailItem.detail = detailObject.optString("detail", "");

			detailItem.answer = detailObject.optString("ans", "");
			// 所属疾病
			detailItem.diseaseName = detailObject.optString("disname", "");

			// time is kept as the raw string.
			detailItem.time = detailObject.optString("time", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return detailItem;

	}

}
