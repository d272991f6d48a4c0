/*
 * Id, name and text of a diet tip. toString labels it DietTipsContent.
 */
package com.evtenex.model;

public final class DietTipItem {

	@Override
	public final String toString() {
		return "DietTipsContent [id=" + id + ", name=" + name + ", text="
				+ text + "]";
	}

	public String id, name, text;
}
