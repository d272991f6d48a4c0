/*
 * Holds one form field for a request body: either a text field (name and value) or a file part,
 * marked by a non-null content type, carrying raw bytes in data and optionally an image path in
 * source. MultipartWriter picks the part layout from the content type, and FormParams.hasFile
 * reports whether any entry has one.
 */
package com.evbevo.struct.http;

import java.io.Serializable;

/**
 * 可以是String也可以是文件流
 * 将一些参数转换成文件流写入输出流
 */
public final class FormParam implements Serializable {
	/**
	 * 键值对（可以代表属性的名字）
	 */
	private String name;

	/**
	 * 值
	 */
	private String value;

	/**
	 * 流的内容，图片或者音频
	 */
	private byte[] data;

	/**
	 * 类型 ，eg.image/png
	 */
	private String contentType;

	/**
	 * 待压缩图片的文件路径
	 */
	private String source;

	/**
	 * 得到参数的名字
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 设置参数的名字，如果是文件的话则会是name值
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置值
	 */
	public final void setValue(String value) {
		this.value = value;
	}

	/**
	 * 得到值
	 */
	public final String getValue() {
		return this.value;
	}

	/**
	 * 得到待压缩图片的文件路径
	 */
	public final String getSource() {
		return source;
	}

	/**
	 * 设置type，如果是文件的话则是type的名字如image/png等
	 */
	public final void setContentType(String type) {
		this.contentType = type;
	}

	/**
	 * 设置存储的data
	 */
	public final void setData(byte[] data) {
		// The array reference is stored as given.
		this.data = data;
	}

	/**
	 * 得到存储的data
	 */
	public final byte[] getData() {
		return this.data;
	}

	/**
	 * 返回存储类型
	 */
	public final String getContentType() {
		return this.contentType;
	}
}
