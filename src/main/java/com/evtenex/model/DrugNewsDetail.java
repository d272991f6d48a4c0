/*
 * News item with string fields and a raw list of image strings. toString joins the images with a
 * comma after each one, so ["a","b"] prints "a,b,".
 */
package com.evtenex.model;

import java.util.List;

public final class DrugNewsDetail{ 

	@Override
	public final String toString() {
		// images must be non-null and hold Strings, or toString throws.
		final int size = this.images.size();
		final StringBuffer sb = new StringBuffer();
		for( int i = 0; i < size; ++i )
			sb.append( (String)this.images.get(i) + "," );
		return "DrugNewsContent [ id="+this.id+", title="+this.title+
				", content="+this.content+", datetime="+this.datetime+
				", images="+sb+"]";
	}
	
	
	public String id, title, content, datetime;
	public List images;
	
}
