package com.vellavel.datecar.db;

import android.content.Context;

public class DateCarDatabaseHolder {
	public static DateCarDatabase instance;

	/**
	 * If open() throws, the unopened instance is returned for this call only and opening is tried again on the next call.
	 */
	public static DateCarDatabase getInstance(Context context) {
		if (instance == null) {
			DateCarDatabase db = null;
			try {
				db = new DateCarDatabase(context);
				db.open();
				instance = db;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return db;
		}
		return instance;
	}
}
