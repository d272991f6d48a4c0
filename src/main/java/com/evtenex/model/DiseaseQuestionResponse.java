/*
 * Holds a question total and a raw list of QuestionListItem. toString prints each question's id
 * and title on its own line.
 */
package com.evtenex.model;

import java.util.Iterator;
import java.util.List;

public final class DiseaseQuestionResponse {

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append( "JsonDiseaseQuestionBean [total=" + this.total + ", list=" );
		// list must be non-null with only QuestionListItem elements, or toString throws.
		final Iterator iterator = this.list.iterator();
		while( iterator.hasNext() ){
			final QuestionListItem item = (QuestionListItem)iterator.next();
			sb.append( item.toString() );
			sb.append( "\n" );
		}
		sb.append("]");
		return sb.toString();
	}
	
	public int total;
	public List list;
}
