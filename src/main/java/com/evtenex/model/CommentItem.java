/*
 * Comment record with all-string fields. toString puts each field on its own labeled line, and a
 * null field prints as "null".
 */
package com.evtenex.model;

public final class CommentItem {

	public String id, comment, score, datetime;

	@Override
	public final String toString(){
		String s = "id:" + id;
		s += "\ncomment:" + comment;
		s += "\nscore:" + score;
		s += "\ndatetime:" + datetime;
		
		return s;
	}
	
}
