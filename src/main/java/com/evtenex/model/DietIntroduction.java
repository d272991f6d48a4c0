/*
 * Four string fields of a diet introduction. toString labels customTitle and customContent with
 * snake_case names.
 */
package com.evtenex.model;

public final class DietIntroduction {

	@Override
	public final String toString() {
		return "DietIntroduction [definition=" + definition + ", symptom="
				+ symptom + ", custom_title=" + customTitle
				+ ", custom_content=" + customContent + "]";
	}
	
	public String definition, symptom, customTitle, customContent;
}
