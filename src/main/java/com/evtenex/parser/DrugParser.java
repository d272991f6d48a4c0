/*
 * Reads drug search pages and single drug records from JSON. parseDrugList keeps a short summary
 * per entry, reusing several of the server keys that parseDrugDetail reads in full.
 * parseDrugDetail copies each of its keys one-to-one into a string field of DrugContentResponse.
 * Both methods catch JSONException and return their response as filled so far.
 */
package com.evtenex.parser;

import com.evtenex.model.DrugContentResponse;
import com.evtenex.model.DrugListResponse;
import com.evtenex.model.DrugSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugParser {
	private static DrugParser instance = null;

	private DrugParser() {
	}

	/**
	 * Creates the shared instance lazily, checking again inside the class lock so that concurrent
	 * first callers do not each build one.
	 */
	public static DrugParser getInstance() {
		if (null == instance) {
			synchronized (DrugParser.class) {
				if (null == instance) {
					instance = new DrugParser();
				}
			}
		}

		return instance;
	}

	public static DrugListResponse parseDrugList(String jsondata) {

		DrugListResponse drugListResponse = new DrugListResponse();

		try {
			JSONObject resObj = new JSONObject(jsondata);

			// total is 0 when absent. list is assigned only when "list" is an array, so an empty
			// array gives an empty list and a missing key leaves it unset.
			drugListResponse.total = resObj.optInt("total", 0);
			JSONArray listArray = resObj.optJSONArray("list");
			if (null != listArray) {
				List<DrugSummary> drugSummaries = new ArrayList<DrugSummary>();

				for (int i = 0; i < listArray.length(); i++) {
					JSONObject drugObject = listArray.optJSONObject(i);

					DrugSummary summary = new DrugSummary();

					summary.id = drugObject.optString("id", "");

					// Summary fields take different names from the server keys: trade_name becomes
					// name, reference_price becomes price, indications becomes indication and
					// vender becomes maker.
					summary.name = drugObject.optString("trade_name", "");
					summary.price = drugObject.optString("reference_price", "");
					summary.indication = drugObject.optString("indications", "");
					summary.maker = drugObject.optString("vender", "");

					drugSummaries.add(summary);

				}

				drugListResponse.list = drugSummaries;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return drugListResponse;

	}

	/**
	 * Every field, including flags such as is_rx and is_medicare, is kept as a string defaulting
	 * to empty. A JSON true or 1 therefore arrives as "true" or "1", and callers compare text.
	 */
	public static DrugContentResponse parseDrugDetail(String jsondata) {

		DrugContentResponse detailResponse = new DrugContentResponse();

		try {
			// This constructor is the only call here that can throw, since optString never does.
			// Malformed input therefore returns a response with no field assigned.
			JSONObject resObj = new JSONObject(jsondata);

			detailResponse.id = resObj.optString("id", "");
			detailResponse.tradeName = resObj.optString("trade_name", "");
			detailResponse.alias = resObj.optString("alias", "");

			detailResponse.referencePrice = resObj.optString(
					"reference_price", "");

			detailResponse.indications = resObj.optString("indications", "");
			detailResponse.vendor = resObj.optString("vender", "");
			detailResponse.usageDosage = resObj.optString("usage_dosage", "");
			detailResponse.ingredient = resObj.optString("ingredient", "");

			detailResponse.spec = resObj.optString("spec", "");
			detailResponse.note = resObj.optString("note", "");
			detailResponse.adverseReaction = resObj.optString(
					"adverse_reaction", "");
			detailResponse.tabu = resObj.optString("tabu", "");
			detailResponse.storage = resObj.optString("storage", "");
			detailResponse.isMedicare = resObj.optString("is_medicare", "");

			detailResponse.elixirType = resObj.optString("elixir_type", "");
			detailResponse.packaging = resObj.optString("packaging", "");
			detailResponse.isRx = resObj.optString("is_rx", "");
			detailResponse.approvalNumber = resObj.optString("approval_number",
					"");

			detailResponse.drugInteractions = resObj.optString(
					"drug_interactions", "");
			detailResponse.specialWomenNote = resObj.optString(
					"special_women_note", "");
			detailResponse.childrenNote = resObj.optString("children_note", "");
			detailResponse.agedNote = resObj.optString("aged_note", "");
			detailResponse.drugOverdose = resObj
					.optString("drug_overdose", "");
			detailResponse.phaTox = resObj.optString("pha_tox", "");
			detailResponse.dmpk = resObj.optString("dmpk", "");
			detailResponse.shelfLife = resObj.optString("shelf_life", "");
			detailResponse.execStandards = resObj.optString("exec_standards",
					"");

			detailResponse.thumbPath = resObj.optString("thumb_path", "");
			detailResponse.isShow = resObj.optString("is_show", "");
			detailResponse.tel = resObj.optString("tel", "");
			detailResponse.tip = resObj.optString("tip", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return detailResponse;

	}

}
