/*
 * Parses a symptom list from JSON into NameCodePair entries and records drug_version in
 * preferences. While synced is false, it hands the list to a SymptomSaveThread that stores it
 * through the database field, which the thread shares with this class.
 */
package com.evtenex.parser;

import android.content.Context;
import android.util.Log;

import com.evbevo.struct.util.PreferenceStore;
import com.evtenex.db.dao.DrugDao;
import com.evtenex.model.NameCodePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SymptomRepository {
	private static SymptomRepository instance = null;

	private SymptomRepository() {

	}

	public static SymptomRepository getInstance() {
		if (null == instance) {
			synchronized (SymptomRepository.class) {
				if (null == instance) {
					instance = new SymptomRepository();
				}
			}
		}

		return instance;
	}

	/**
	 * Set to true by SymptomSaveThread once the database has been cleared. While it is false, each
	 * load with a list starts another save.
	 */
	boolean synced = false;

	public final List<NameCodePair> loadSymptoms(Context context,
			String contentjson) {

		try {
			JSONObject resObj = new JSONObject(contentjson);

			String drugVersion = resObj.optString("drug_version", "1");

			// The version is stored before the list is checked, so it is written even when the
			// method then returns null.
			PreferenceStore.getInstance(context).putString(
					"drug_version", drugVersion);

			JSONArray symptomArray = resObj.optJSONArray("list");

			if (null != symptomArray) {

				final List<NameCodePair> symptoms = new ArrayList<NameCodePair>();
				int length = symptomArray.length();
				for (int i = 0; i < length; i++) {
					NameCodePair pair = new NameCodePair();
					JSONObject symptomObj = symptomArray.optJSONObject(i);

					// The index key fills the code.
					String code = symptomObj.optString("index");

					String name = symptomObj.optString("name");
					pair.setCode(code);
					pair.setName(name);

					symptoms.add(pair);
				}

				// 尚未写入数据库时，在后台线程保存症状列表
				if (!synced) {

					Log.e("=============LogicSympt4Medicine==========>>", "");
					// database must be assigned before the thread starts, because the thread reads
					// owner.database as soon as it runs.
					database = new DrugDao(context);
					new SymptomSaveThread(this, symptoms, context).start();
				}
				return symptoms;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	DrugDao database;

}
