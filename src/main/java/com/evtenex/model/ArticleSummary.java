/*
 * Serializable holder for a version code, a version name, a download URL and a numeric size.
 */
package com.evtenex.model;

import java.io.Serializable;

public final class ArticleSummary implements Serializable {

	public String versionCode, versionName, downloadUrl;
	public long size;
}
