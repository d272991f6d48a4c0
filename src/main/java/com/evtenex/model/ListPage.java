package com.evtenex.model;

import java.util.List;

/**
 * Holds two raw lists with a total and a page index.
 */
public final class ListPage {

	public List list;
	public List items;
	public int total, pageIndex;
}
