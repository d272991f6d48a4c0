/*
 * Plain holder for an article's title, content and numeric datetime. DrugNewsListResponse dumps it
 * field by field.
 */
package com.evtenex.model;

public final class ArticleItem{

	public String title, content;
	public long datetime;
}
