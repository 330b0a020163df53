/*
 * Checked exception that pairs a string status code with its detail message; the no-argument
 * constructor leaves the status null.
 */
package com.drarono.videocommunity.exception;

/**
 * 封装定位异常处理类
 *
 */
public class LocationException extends Exception {

	private static final long serialVersionUID = -2658027634093788229L;

	/**
	 * Set only by the two-argument constructor; getStatus returns null when the no-argument
	 * constructor was used.
	 */
	private String status;

	
	public LocationException() {
		super();
	}

	public LocationException(String status,String detailMessage) {
		super(detailMessage);
		this.status = status;
	}
	
	/**
	 * @return
	 * 		错误状态码
	 */
	public String getStatus() {
		return status;
	}
}
