/*
 * Converts Chinese text to lowercase, toneless pinyin for letter sorting and pinyin search. A
 * single shared instance holds the output format set once in the private constructor, and
 * getPinyin maps each char through pinyin4j with that format.
 */
package com.vellavel.datecar.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、不带声调），用于按首字母排序和按拼音搜索
 */
public class PinyinHelper {
	/**
	 * Created lazily in getInstance; the synchronized method keeps two threads from building
	 * separate instances.
	 */
	private static PinyinHelper instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinHelper() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as "v", so 女 comes out as "nv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * 汉字换成拼音，其他字符原样保留；null 返回空串
	 */
	public String getPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		if (text == null) {
			return "";
		}
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			try {
				// Returns null for chars with no Chinese reading, such as letters, digits or
				// punctuation.
				pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// Only logged; pinyins stays null, so the char is appended unchanged.
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				// A char with several readings takes only the first one pinyin4j lists.
				sb.append(pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
