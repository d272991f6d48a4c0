/*
 * Pair of name and code strings behind plain getters and setters. Nothing is validated, and both
 * values start null.
 */
package com.evtenex.model;

public final class NameCodePair {

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	private String name, code;
}
