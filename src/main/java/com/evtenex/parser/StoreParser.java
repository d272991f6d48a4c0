/*
 * Parses store category lists and goods search results from JSON. parseStores sends its shop and
 * net arrays through parseStoreItems, which reads cat_id and name into IdNameItem entries.
 * parseGoodsResult reads the is_shop flag first and uses it to decide whether hot items are read
 * and which fields each list entry carries. Unlike the other methods here, it returns null on any
 * JSONException.
 */
package com.evtenex.parser;

import com.evtenex.model.Goods;
import com.evtenex.model.HealthSortResponse;
import com.evtenex.model.IdNameItem;
import com.evtenex.model.ListPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreParser {
	private static StoreParser instance = null;

	private StoreParser() {

	}

	public static StoreParser getInstance() {
		if (null == instance) {
			synchronized (StoreParser.class) {
				if (null == instance) {
					instance = new StoreParser();
				}
			}
		}
		return instance;
	}

	public static HealthSortResponse parseStores(String jsondata) {

		HealthSortResponse storeResponse = new HealthSortResponse();
		try {
			JSONObject resObj = new JSONObject(jsondata);
			JSONArray shopArray = resObj.optJSONArray("shop");

			// shopList and netList are each null when their key is missing or is not an array.
			storeResponse.shopList = parseStoreItems(shopArray);

			JSONArray netArray = resObj.optJSONArray("net");

			storeResponse.netList = parseStoreItems(netArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return storeResponse;
	}

	/**
	 * Returns null for a null array and an empty list for an empty array, so callers can tell a
	 * missing key from an empty one.
	 */
	private static List<IdNameItem> parseStoreItems(JSONArray storeArray) {

		if (null != storeArray) {
			List<IdNameItem> items = new ArrayList<IdNameItem>();

			for (int i = 0; i < storeArray.length(); i++) {
				IdNameItem storeItem = new IdNameItem();
				JSONObject storeObj = storeArray.optJSONObject(i);

				storeItem.id = storeObj.optString("cat_id", "");
				storeItem.name = storeObj.optString("name", "");

				items.add(storeItem);

			}

			return items;

		}

		return null;

	}

	/**
	 * 解析商品查询结果，is_shop 决定列表的字段，解析失败返回 null
	 * 
	 * @param jsondata
	 */
	public static ListPage parseGoodsResult(String jsondata) {
		// page is created only after the JSON object parses, and any later JSONException resets it
		// to null, so callers never receive a half-built page.
		ListPage page = null;
		try {

			final JSONObject obj = new JSONObject(jsondata);
			page = new ListPage();
			// total falls back to -1 when absent, unlike the 0 default used by the other parsers.
			page.total = obj.optInt("total", -1);

			int isShop = obj.optInt("is_shop", 0);
			// isShop carries the is_shop flag, so callers can tell which list layout was
			// filled.
			page.isShop = isShop;

			// Hot items are read only when is_shop is 0. Otherwise hotItems stays unset.
			if (0 == isShop) {

				JSONArray hotArray = obj.optJSONArray("hot");
				if (null != hotArray) {
					List<Goods> hotList = new ArrayList<Goods>();
					int length = hotArray.length();
					for (int i = 0; i < length; i++) {
						Goods goods = new Goods();
						// getJSONObject throws on a non-object element, which sends the whole call
						// to the catch and returns null.
						JSONObject hotObj = hotArray.getJSONObject(i);
						goods.goodsId = hotObj.optString("goods_id");
						goods.name = hotObj.optString("goods_name");
						goods.marketPrice = hotObj.optString("market_price");
						goods.price = hotObj.optString("promote_price");
						goods.stock = hotObj.optString("goods_sn");
						// optInt and optDouble without defaults give 0 and NaN for a missing key,
						// so sales and rating need checks before arithmetic.
						goods.sales = hotObj.optInt("has_sale");
						goods.description = hotObj
								.optString("nutrition_comment");
						goods.imageUrl = hotObj.optString("goods_thumb");
						goods.phone = hotObj.optString("call");
						goods.rating = hotObj.optDouble("comment_rank");
						hotList.add(goods);

					}
					page.hotItems = hotList;
				}
			}

			JSONArray listArray = obj.optJSONArray("list");

			if (null != listArray) {

				List<Goods> goodsList = new ArrayList<Goods>();
				int length = listArray.length();

				// With is_shop 0, entries carry only a numeric id, name, marketPrice and note. Any
				// other value fills the full goods fields with a string goodsId instead; for
				// example, is_shop 1 leaves id at its initial value and sets goodsId.
				if (0 == isShop) {
					for (int i = 0; i < length; i++) {
						Goods goods = new Goods();

						JSONObject goodsObj = listArray.getJSONObject(i);

						goods.id = goodsObj.optInt("id");

						goods.name = goodsObj.optString("goods_name");

						goods.marketPrice = goodsObj.optString("market_price");
						goods.note = goodsObj.optString("indications");

						goodsList.add(goods);
					}
				} else {
					for (int i = 0; i < length; i++) {
						Goods goods = new Goods();

						JSONObject goodsObj = listArray.getJSONObject(i);

						goods.goodsId = goodsObj.optString("goods_id");

						goods.name = goodsObj.optString("goods_name");

						goods.marketPrice = goodsObj.optString("market_price");
						goods.price = goodsObj.optString("promote_price");
						goods.stock = goodsObj.optString("goods_sn");
						goods.sales = goodsObj.optInt("has_sale");
						goods.description = goodsObj
								.optString("nutrition_comment");
						goods.note = goodsObj.optString("indications");
						goods.imageUrl = goodsObj.optString("goods_thumb");
						goods.rating = goodsObj.optDouble("comment_rank");
						goods.phone = goodsObj.optString("call");

						goodsList.add(goods);
					}
				}
				page.list = goodsList;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			page = null;
		}
		return page;

	}

}
