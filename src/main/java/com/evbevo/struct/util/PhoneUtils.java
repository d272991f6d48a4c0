/*
 * Checks mobile number text against one pattern, and returns false for null instead of throwing.
 */
package com.evbevo.struct.util;

/**
 * 手机号码辅助类
 */
public final class PhoneUtils {

	/** 大陆手机号码：以 1 开头的 11 位数字。 */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}
}
