/*
 * Two strings. toString joins them with "++", so "a" and "b" give "a++b".
 */
package com.evtenex.model;

public final class StringPair {

	@Override
	public final String toString() {
		return this.first + "++" + this.second;
	}
	
	public String first, second;
}
