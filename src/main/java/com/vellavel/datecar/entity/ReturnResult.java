/*
 * Holds an int result code and a path string.
 */
package com.vellavel.datecar.entity;

public class ReturnResult {
	/**
	 * A new instance holds code 0, not 10.
	 */
	private int code; // 10 表示成功
	private String path;
}
