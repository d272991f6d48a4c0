/*
 * A holder of public fields; the fixed serialVersionUID keeps stored copies readable as long as
 * the fields are unchanged.
 */
package com.evtenex.model;

import java.io.Serializable;

/**
 * A health product. Mall items are keyed by goodsId, other items by id. Serializable, because
 * it travels in a Bundle and is stored in the medicine box.
 */
public final class Goods implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id, sales;
	public String goodsId, name, imageUrl, price, marketPrice, note, stock, description, phone, rawJson;
	public double rating;
}
