/*
 * Id and name strings. Several response classes print or dump these entries.
 */
package com.evtenex.model;

public final class IdNameItem {

	@Override
	public final String toString() {
		return "IdNameItem [id=" + id + ", name=" + name + "]";
	}
	
	public String id, name;
}
