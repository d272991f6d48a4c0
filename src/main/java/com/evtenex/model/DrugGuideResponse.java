/*
 * Wraps one guide text string. toString prints it under the JsonDrugGuideBean label.
 */
package com.evtenex.model;

public final class DrugGuideResponse{
	
	@Override
	public final String toString() {
		return "JsonDrugGuideBean [guideContent=" + this.guideContent + "]";
	}

	/**
	 * 指南内容.
	 */
	public String guideContent;
}
