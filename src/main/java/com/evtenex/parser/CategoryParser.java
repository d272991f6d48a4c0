/*
 * Maps category pages, disease details and tip sections from JSON into model objects.
 * parseCategoryPage reads a paged list of id/name items. parseDiseaseDetail and parseSectionGroup
 * share parseItemList to turn each array of id, name and text objects into a DietTipItem list.
 * Each public method catches JSONException and returns its response unfilled instead of throwing.
 */
package com.evtenex.parser;

import com.evtenex.model.ArticleDetail;
import com.evtenex.model.DietIntroduction;
import com.evtenex.model.DietTipItem;
import com.evtenex.model.DietTipsListResponse;
import com.evtenex.model.DrugInfoBundle;
import com.evtenex.model.IdNameItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser {

	private static CategoryParser instance = null;

	private CategoryParser() {
	}

	public static CategoryParser getInstance() {
		if (null == instance) {
			synchronized (CategoryParser.class) {
				if (null == instance) {
					instance = new CategoryParser();
				}
			}
		}

		return instance;
	}

	/**
	 * Malformed input returns an empty response with total and list left as constructed.
	 */
	public static DietTipsListResponse parseCategoryPage(String jsondata) {

		DietTipsListResponse categoryResponse = new DietTipsListResponse();

		try {
			JSONObject resObj = new JSONObject(jsondata);

			categoryResponse.total = resObj.optInt("total", 0);
			JSONArray indexArray = resObj.optJSONArray("list");

			// The list is assigned only when "list" is an array, so a missing key leaves it
			// untouched while an empty array gives an empty list.
			List<IdNameItem> items = new ArrayList<IdNameItem>();

			if (null != indexArray) {
				for (int i = 0; i < indexArray.length(); i++) {
					IdNameItem item = new IdNameItem();

					JSONObject itemObject = indexArray.optJSONObject(i);

					item.id = itemObject.optString("id", "");
					item.name = itemObject.optString("name", "");
					items.add(item);

				}

				categoryResponse.list = items;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return categoryResponse;

	}

	/**
	 * Returns null for a null array and an empty list for an empty one, so callers can tell
	 * whether the key was present.
	 */
	private static List<DietTipItem> parseItemList(JSONArray itemArray) {

		List<DietTipItem> items = null;

		if (null != itemArray) {
			items = new ArrayList<DietTipItem>();
			for (int i = 0; i < itemArray.length(); i++) {
				DietTipItem item = new DietTipItem();

				JSONObject itemObject = itemArray.optJSONObject(i);

				item.id = itemObject.optString("id", "");
				item.name = itemObject.optString("name", "");

				item.text = itemObject.optString("text", "");

				items.add(item);

			}

		}
		return items;
	}

	/**
	 * Builds a DrugInfoBundle from top-level id and name, an optional introduction object and four
	 * optional tip arrays. Only the JSONObject constructor can throw here, so malformed input
	 * returns the bundle with no field assigned.
	 */
	public static DrugInfoBundle parseDiseaseDetail(String jsondata) {

		DrugInfoBundle diseaseResponse = new DrugInfoBundle();

		try {
			JSONObject resObj = new JSONObject(jsondata);

			diseaseResponse.id = resObj.optString("id", "");
			diseaseResponse.name = resObj.optString("name", "");

			JSONObject introObject = resObj.optJSONObject("introduction");

			// introduction stays unset when the key is missing or is not an object, so the four
			// text fields are read only from a real object.
			if (null != introObject) {
				DietIntroduction introduction = new DietIntroduction();

				introduction.definition = introObject.optString("definition",
						"");
				introduction.symptom = introObject.optString("symptom", "");
				introduction.customTitle = introObject.optString(
						"custom_title", "");
				introduction.customContent = introObject.optString(
						"custom_content", "");

				diseaseResponse.introduction = introduction;
			}

			// Key-to-field mapping: should_eat goes to shouldEat, cannot_eat to cannotEat, drug to
			// dietTherapy, and health to healthCare. Each becomes null when its key is missing.
			JSONArray shouldEatArray = resObj.optJSONArray("should_eat");
			diseaseResponse.shouldEat = parseItemList(shouldEatArray);

			JSONArray cannotEatArray = resObj.optJSONArray("cannot_eat");
			diseaseResponse.cannotEat = parseItemList(cannotEatArray);

			JSONArray drugArray = resObj.optJSONArray("drug");
			diseaseResponse.dietTherapy = parseItemList(drugArray);

			JSONArray healthArray = resObj.optJSONArray("health");
			diseaseResponse.healthCare = parseItemList(healthArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return diseaseResponse;
	}

	/**
	 * The "name" key fills title. The "list" key goes through parseItemList, so tips is null
	 * when that key is absent.
	 */
	public static ArticleDetail parseSectionGroup(String jsondata) {

		ArticleDetail detail = new ArticleDetail();

		try {
			JSONObject resObj = new JSONObject(jsondata);

			detail.id = resObj.optString("id", "");
			detail.title = resObj.optString("name", "");

			JSONArray listArray = resObj.optJSONArray("list");
			detail.tips = parseItemList(listArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detail;
	}

}
