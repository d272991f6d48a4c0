package com.evtenex.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable. tips is a raw list whose elements must serialize too.
 */
public final class ArticleDetail implements Serializable {

	public String id, title, json;
	public List tips;
}
