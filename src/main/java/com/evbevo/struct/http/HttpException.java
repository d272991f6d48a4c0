/*
 * Marks a failed HTTP call with one of three public codes, and puts the same number in the
 * message, e.g. code 3 gives "http error 3".
 */
package com.evbevo.struct.http;

/**
 * Http呼叫错误，code 说明原因。
 */
public final class HttpException extends Exception {

	public static final int ERROR_RESPONSE = 1;

	public static final int ERROR_NO_ENTITY = 2;

	public static final int ERROR_IO = 3;

	public final int code;

	public HttpException(int code) {
		super("http error " + code);
		this.code = code;
	}
}
