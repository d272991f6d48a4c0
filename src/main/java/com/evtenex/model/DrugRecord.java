package com.evtenex.model;

/**
 * Most fields have setters only. kind is never read back as 0.
 */
public final class DrugRecord {

	public final String getValue() {
		return value;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final int getCount() {
		return count;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getKind() {
		// A kind still at its default 0 is stored and returned as 2.
		if (this.kind == 0) {
			this.kind = 2;
		}
		return this.kind;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setKind(int kind) {
		// Passing 0 stores 2, the same default getKind uses.
		if (kind == 0)
			kind = 2;
		this.kind = kind;
	}

	private String key, source, value, label;
	private long timestamp;
	private int kind, level, count, position;
}
