/*
 * Sorts UserInfo objects by sort letter for an alphabetical list, and returns 0 for equal letters
 * before any special case is tested.
 */
package com.vellavel.datecar.util;

import com.vellavel.datecar.entity.UserInfo;

import java.util.Comparator;

/**
 * 按首字母排序，"@" 排在最前，"#" 排在最后
 */
public class UserInfoComparator implements Comparator {

	@Override
	public int compare(Object object, Object object2) {
		return compareUserInfo((UserInfo) object, (UserInfo) object2);
	}

	public int compareUserInfo(UserInfo userInfo1, UserInfo userInfo2) {
		String str1 = userInfo1.getSortLetters(), str2 = userInfo2
				.getSortLetters();
		if (str1.equals(str2)) {
			return 0;
		} else if (str1.equals("@") || str2.equals("#")) {
			return -1;
		} else if (str1.equals("#") || str2.equals("@")) {
			return 1;
		} else {
			return userInfo1.getSortLetters().compareTo(
					userInfo2.getSortLetters());
		}
	}
}
