/*
 * Opens roster.db at schema version 5 through SQLiteOpenHelper and creates or migrates its single
 * roster table, which holds one row per contact keyed by jid.
 */
package com.vellavel.datecar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

class RosterDbHelper extends SQLiteOpenHelper {

	public RosterDbHelper(Context context) {
		super(context, "roster.db", null, 5);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		RosterProvider.log("creating new roster table");
		// jid is UNIQUE ON CONFLICT REPLACE, so inserting a row for a jid that already exists
		// deletes the old row instead of failing. The new row gets a fresh AUTOINCREMENT _id.
		db.execSQL("CREATE TABLE roster ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "jid TEXT UNIQUE ON CONFLICT REPLACE, "
				+ "alias TEXT, "
				+ "status_mode INTEGER, "
				+ "roster_group TEXT, "
				+ "status_message TEXT, "
				+ "sex INTEGER, "
				+ "brithday TEXT, "
				+ "place TEXT, "
				+ "signature TEXT, "
				+ "hubby TEXT, "
				+ "image TEXT, "
				+ "photos TEXT, "
				+ "message_version INTEGER, "
				+ "photo_type INTEGER, "
				+ "photo_path TEXT, "
				+ "trade INTEGER, "
				+ "brand INTEGER, "
				+ "brand_type TEXT, "
				+ "car_photo_name TEXT, "
				+ "car_photo_bg_name TEXT, "
				+ "car_photo_path TEXT, "
				+ "is_car INTEGER, "
				+ "user_bg INTEGER, "
				+ "is_block INTEGER, "
				+ "success INTEGER, "
				+ "age INTEGER, "
				+ "company TEXT, "
				+ "school TEXT, "
				+ "home TEXT, "
				+ "often_place TEXT, "
				+ "personal_explanation TEXT, "
				+ "constellation TEXT, "
				+ "person_signature TEXT"
				+ ");");
		// These indexes speed up queries that filter or order on jid, alias or status_mode.
		db.execSQL("CREATE INDEX idx_roster_jid ON roster (jid)");
		db.execSQL("CREATE INDEX idx_roster_alias ON roster (alias)");
		db.execSQL("CREATE INDEX idx_roster_status ON roster (status_mode)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		RosterProvider.log("onUpgrade: from " + oldVersion + " to "
				+ newVersion);
		// Only version 4 is migrated: its eight ALTER TABLE statements add the columns from age
		// onward, giving a version 4 file the version 5 schema. Any other old version reaches the
		// empty default unchanged.
		switch (oldVersion) {
		case 4:
			db.execSQL("ALTER TABLE roster ADD age INTEGER");
			db.execSQL("ALTER TABLE roster ADD company TEXT");
			db.execSQL("ALTER TABLE roster ADD school TEXT");
			db.execSQL("ALTER TABLE roster ADD home TEXT");
			db.execSQL("ALTER TABLE roster ADD often_place TEXT");
			db.execSQL("ALTER TABLE roster ADD personal_explanation TEXT");
			db.execSQL("ALTER TABLE roster ADD constellation TEXT");
			db.execSQL("ALTER TABLE roster ADD person_signature TEXT");
		default:
		}
	}
}
