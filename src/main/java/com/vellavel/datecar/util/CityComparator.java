/*
 * Orders City objects by sort letter in the same way. For example, "@" against "B" gives -1, "B"
 * against "#" gives -1, and "A" against "C" falls through to String.compareTo.
 */
package com.vellavel.datecar.util;

import com.vellavel.datecar.entity.City;

import java.util.Comparator;

/**
 * 对城市进行处理
 */
public class CityComparator implements Comparator {

	@Override
	public int compare(Object object, Object object2) {
		return compareCity((City) object, (City) object2);
	}

	public int compareCity(City city1, City city2) {
		String str1 = city1.getSortLetters(), str2 = city2.getSortLetters();
		if (str1.equals(str2)) {
			return 0;
		} else if (str1.equals("@") || str2.equals("#")) {
			return -1;
		} else if (str1.equals("#") || str2.equals("@")) {
			return 1;
		} else {
			return city1.getSortLetters().compareTo(city2.getSortLetters());
		}
	}
}
