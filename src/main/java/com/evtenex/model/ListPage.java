package com.evtenex.model;

import java.util.List;

/**
 * Holds two raw lists with a total and the is_shop flag.
 */
public final class ListPage {

	public List list;
	public List hotItems;
	public int total, isShop;
}
