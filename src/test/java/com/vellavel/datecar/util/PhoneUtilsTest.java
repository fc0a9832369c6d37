/*
 * Pins PhoneUtils' checks to examples: eleven digits starting with 1 pass as a mobile number,
 * while ten digits, a leading 2, a trailing letter or an empty string fail; six or sixteen letters
 * and digits pass as a password, while five characters, a symbol or Chinese characters fail.
 */
package com.vellavel.datecar.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneUtilsTest {

	@Test
	public void mobileIsElevenDigitsStartingWithOne() {
		assertTrue(PhoneUtils.isValidMobile("13800138000"));
		assertFalse(PhoneUtils.isValidMobile("1380013800"));
		assertFalse(PhoneUtils.isValidMobile("23800138000"));
		assertFalse(PhoneUtils.isValidMobile("1380013800a"));
		assertFalse(PhoneUtils.isValidMobile(""));
	}

	@Test
	public void passwordIsSixToSixteenLettersOrDigits() {
		assertTrue(PhoneUtils.isValidPassword("abc123"));
		assertTrue(PhoneUtils.isValidPassword("Abcdef0123456789"));
		assertFalse(PhoneUtils.isValidPassword("abc12"));
		assertFalse(PhoneUtils.isValidPassword("abc123!"));
		assertFalse(PhoneUtils.isValidPassword("密码abc123"));
	}
}
