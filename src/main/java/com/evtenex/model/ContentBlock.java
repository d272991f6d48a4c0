package com.evtenex.model;

/**
 * collectId and subtitle can be set but not read back. Only content and type have getters.
 */
public final class ContentBlock {

	public final String getContent() {
		return content;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public final int getType() {
		return type;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	private String collectId, subtitle, content;
	private int type;
}
