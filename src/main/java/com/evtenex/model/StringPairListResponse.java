/*
 * Holds a total and a raw list of StringPair. toString prints only the pairs, one per line, and
 * leaves out the total.
 */
package com.evtenex.model;

import java.util.Iterator;
import java.util.List;

public final class StringPairListResponse {

	@Override
	public final String toString() {
		String s = "";
		
		// An empty list gives "". A null list, or a non-StringPair element, makes toString throw.
		for( final Iterator iterator = this.list.iterator(); iterator.hasNext(); ){
			final StringPair sp = (StringPair)iterator.next();
			s = s + sp.toString() + "\n";
		}
		
		return s;
	}

	public int total;
	public List list; // List(StringPair)
}
