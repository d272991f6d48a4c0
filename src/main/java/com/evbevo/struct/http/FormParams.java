/*
 * Keeps an insertion-ordered collection of FormParam entries keyed by name, in two parallel lists
 * where the key at index i names the entry at index i. put and putAll replace an existing key in
 * place, so it keeps its original position, or append a new one; lookups scan linearly.
 */
package com.evbevo.struct.http;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求表单，方便所有Map的操作 
 */
public final class FormParams {
	/**
	 * 参数
	 */
	private List entries = new ArrayList();

	/**
	 * 键
	 */
	private List keys = new ArrayList();

	/**
	 * 成员函数 按照key获取其的下标
	 */
	private int indexOfKey(String key) {
		int len = keys.size();
		for (int i = 0; i < len; i++) {
			String k = (String) keys.get(i);
			if (k.equals(key)) {
				return i;
			}
		}
		// -1 marks an absent key; getEntry turns it into null.
		return -1;
	}

	/**
	 * 获取指定位置的参数
	 * 
	 * @param i index position
	 */
	public final FormParam getEntry(int i) {
		if (i < 0 || i >= keys.size()) {
			return null;
		}
		return ((FormParam) entries.get(i));
	}

	/**
	 * 获取指定键的参数
	 * 
	 * @param key name
	 */
	public final FormParam getEntryByKey(String key) {
		int i = indexOfKey(key);//成员函数
		return this.getEntry(i); //成员函数
	}

	/**
	 * 复制
	 */
	public final void putAll(FormParams ps) {
		int len = ps.size();
		for (int i = 0; i < len; i++) {
			FormParam p = ps.getEntry(i);
			String name = p.getName();
			String value = p.getValue();
			String contentType = p.getContentType();
			byte[] data = p.getData();
			// Only name, value, content type and data are carried into the new entry; source is
			// not.
			FormParam np = new FormParam();
			np.setName(name);
			np.setValue(value);
			np.setContentType(contentType);
			np.setData(data);
			// Example: with keys [a, b], an incoming b replaces the entry at index 1 and keys stay
			// [a, b]; an incoming c is appended at index 2.
			int index = indexOfKey(name);
			if (index == -1) {
				entries.add(np);
				keys.add(name);
			} else {
				entries.set(index, np);
			}
		}
	}

	/**
	 * 键值对
	 */
	public final void put(String key, String value) {
		FormParam p = new FormParam();
		p.setName(key);
		p.setValue(value);
		int index = indexOfKey(key);
		if (index == -1) {
			entries.add(p);
			keys.add(key);
		} else {
			entries.set(index, p);
		}
	}

	/**
	 * 是否包含文件参数
	 */
	public final boolean hasFile() {
		int len = keys.size();
		for (int i = 0; i < len; i++) {
			FormParam p = (FormParam) entries.get(i);
			String contentType = p.getContentType();
			// Any one entry with a content type is enough.
			if (contentType != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取参数个数
	 */
	public final int size() {
		return keys.size();
	}
}
