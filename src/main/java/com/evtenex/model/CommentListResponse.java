/*
 * Holds a comment total and a raw list of CommentItem. toString prints the total, then each
 * comment's multi-line text followed by a newline.
 */
package com.evtenex.model;

import java.util.Iterator;
import java.util.List;

public final class CommentListResponse {

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append( "JsonCommentListBean [total=" + this.total +
			", commentList=" );
		// commentList must be non-null and hold only CommentItem, or toString throws.
		final Iterator iterator = this.commentList.iterator();
		while( iterator.hasNext() ){
			final CommentItem item = (CommentItem)iterator.next();
			sb.append( item.toString() );
			sb.append( "\n" );
		}
		sb.append( "]" );
		return sb.toString();
	}

	public int total;
	public List commentList;
	
}
