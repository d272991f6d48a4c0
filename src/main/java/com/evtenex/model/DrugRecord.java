package com.evtenex.model;

/**
 * Most fields have setters only. stay is never read back as 0.
 */
public final class DrugRecord {

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setOrder(int order) {
		this.order = order;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final int getOrder() {
		return order;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getLink() {
		return link;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final int getStay() {
		// A stay still at its default 0 is stored and returned as 2.
		if (this.stay == 0) {
			this.stay = 2;
		}
		return this.stay;
	}

	public final void setOs(String os) {
		this.os = os;
	}

	public final void setStay(int stay) {
		// Passing 0 stores 2, the same default getStay uses.
		if (stay == 0)
			stay = 2;
		this.stay = stay;
	}

	private String title, link, imageUrl, os;
	private long timestamp;
	private int stay, position, order, type;
}
