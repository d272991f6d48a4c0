package com.evtenex.model;

/**
 * title and subtitle can be set but not read back. Only content and count have getters.
 */
public final class ContentBlock {

	public final String getContent() {
		return content;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getCount() {
		return count;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	private String title, subtitle, content;
	private int count;
}
