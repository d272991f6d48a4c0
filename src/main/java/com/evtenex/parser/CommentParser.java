/*
 * Parses a paged comment response into a CommentListResponse with a total and a list of
 * CommentItem entries whose four fields are all read as strings.
 */
package com.evtenex.parser;

import com.evtenex.model.CommentItem;
import com.evtenex.model.CommentListResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentParser {
	private static CommentParser instance = null;

	private CommentParser() {

	}

	public static CommentParser getInstance() {
		if (null == instance) {
			synchronized (CommentParser.class) {
				if (null == instance) {
					instance = new CommentParser();
				}
			}
		}

		return instance;
	}

	public static CommentListResponse parseCommentPage(String jsondata) {

		CommentListResponse commentResponse = new CommentListResponse();

		try {
			JSONObject resObj = new JSONObject(jsondata);

			// total is 0 when absent. On malformed JSON the method returns the response with
			// neither total nor commentList assigned.
			commentResponse.total = resObj.optInt("total", 0);
			JSONArray commentArray = resObj.optJSONArray("list");

			List<CommentItem> commentItems = new ArrayList<CommentItem>();

			// commentList is set only when "list" is an array. An empty array yields an empty list
			// rather than leaving the field untouched.
			if (null != commentArray) {
				for (int i = 0; i < commentArray.length(); i++) {
					CommentItem commentItem = new CommentItem();

					JSONObject commentObject = commentArray.optJSONObject(i);

					commentItem.id = commentObject.optString("id", "");
					// score is read as a string, so a numeric score such as 4 arrives as "4".
					commentItem.score = commentObject.optString("score", "");
					commentItem.comment = commentObject.optString("comment", "");
					commentItem.datetime = commentObject.optString("datetime",
							"");
					commentItems.add(commentItem);

				}

				commentResponse.commentList = commentItems;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return commentResponse;

	}

}
