/*
 * Turns a JSON envelope into a StatusMessage holding a numeric code, a message, the data field as
 * a string and an optional total. Malformed input still yields a StatusMessage rather than an
 * exception.
 */
package com.evtenex.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.evtenex.model.StatusMessage;

public class ApiResponseParser {

	public static ApiResponseParser instance = null;

	private ApiResponseParser() {

	}

	public static ApiResponseParser getInstance() {
		if (null == instance) {
			synchronized (ApiResponseParser.class) {
				if (null == instance) {
					instance = new ApiResponseParser();
				}
			}
		}

		return instance;
	}

	public static StatusMessage parseResponse(String jsondata) {
		StatusMessage queryResult = new StatusMessage();
		try {
			JSONObject resObj = new JSONObject(jsondata);

			queryResult.status = resObj.optInt("code", -1);
			queryResult.message = resObj.optString("msg", "");

			queryResult.data = resObj.optString("data", "");

			// count is only set when the response carries a total
			int count = resObj.optInt("total", -1);
			if (count != -1) {
				queryResult.count = count;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A missing "code" key also gives status -1, so only the message "json parse error"
			// marks a parse failure. In that case data keeps the raw input.
			queryResult.status = -1;
			queryResult.message = "json parse error";
			queryResult.data = jsondata;
		}

		return queryResult;
	}
}
