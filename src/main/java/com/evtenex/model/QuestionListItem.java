/*
 * Id and title of a question. DiseaseQuestionResponse prints each one through toString.
 */
package com.evtenex.model;

public final class QuestionListItem {

	@Override
	public final String toString() {
		return "QuestionListItem [id=" + id + ", title=" + title + "]";
	}

	public String id, title;
	
}
