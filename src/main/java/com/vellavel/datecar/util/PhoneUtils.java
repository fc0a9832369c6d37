/*
 * Regex input checks for sign-up and password recovery; null fails, and matches() needs the whole
 * string to fit, so a 12-digit number fails.
 */
package com.vellavel.datecar.util;

/**
 * 注册、找回密码时的输入检查
 */
public class PhoneUtils {

	/**
	 * 手机号：1开头，第二位3~9，共11位数字
	 */
	public static boolean isValidMobile(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * 密码：6~16个英文字母或数字
	 */
	public static boolean isValidPassword(String password) {
		return password != null && password.matches("[A-Za-z0-9]{6,16}");
	}
}
