/*
 * Orders Brand objects by their sort letters, putting "@" before everything and "#" after
 * everything and comparing any other values as strings; both sort letters must be non-null, since
 * equals is called on them.
 */
package com.vellavel.datecar.util;

import com.vellavel.datecar.entity.Brand;

import java.util.Comparator;

/**
 * 对车型设置一个Comparator
 */
public class BrandComparator implements Comparator {

	@Override
	public int compare(Object object, Object object2) {
		return compareBrand((Brand) object, (Brand) object2);
	}

	public int compareBrand(Brand brand1, Brand brand2) {
		String str1 = brand1.getSortLetters(), str2 = brand2.getSortLetters();
		if (str1.equals(str2)) {
			return 0;
		} else if (str1.equals("@") || str2.equals("#")) {
			return -1;
		} else if (str1.equals("#") || str2.equals("@")) {
			return 1;
		} else {
			return brand1.getSortLetters().compareTo(brand2.getSortLetters());
		}
	}
}
