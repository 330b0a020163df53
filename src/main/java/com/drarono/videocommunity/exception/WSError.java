/*
 * Checked exception that passes its message and cause straight to the matching Exception
 * constructors and keeps no state of its own.
 */
package com.drarono.videocommunity.exception;

/**
 * 封装接口异常类
 *
 */
public class WSError extends Exception {

	private static final long serialVersionUID = 1L;

	public WSError() {

	}

	public WSError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public WSError(String detailMessage) {
		super(detailMessage);
	}

	public WSError(Throwable throwable) {
		super(throwable);
	}

}
