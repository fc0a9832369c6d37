package com.vellavel.datecar.db;

import android.content.Context;

public class DateCarDatabaseHolder {
	public static DateCarDatabase instance;

	/**
	 * If open() throws, the unopened instance is kept and returned from then on.
	 */
	public static DateCarDatabase getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new DateCarDatabase(context);
				instance.open();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
}
