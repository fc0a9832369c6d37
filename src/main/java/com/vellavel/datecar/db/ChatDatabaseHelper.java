/*
 * Opens chats.db at version 8. On a fresh install it creates the chats table from the ChatColumns
 * names, and when an older file is opened it adds columns step by step. ChatProvider creates this
 * helper and supplies the log method used here.
 */
package com.vellavel.datecar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ChatDatabaseHelper extends SQLiteOpenHelper {

	static final String DATABASE_NAME = "chats.db";
	static final int DATABASE_VERSION = 8;
	static final String MESSAGES_TABLE = "chats";

	public ChatDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ChatProvider.log("creating new chat table");
		StringBuilder builder = new StringBuilder("CREATE TABLE ");
		builder.append(MESSAGES_TABLE);
		builder.append(" (");
		// AUTOINCREMENT makes _id the row key that ChatProvider appends to its content URI after
		// an insert and matches for chats/# requests.
		builder.append(ChatColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
		builder.append(ChatColumns.DATE + " INTEGER,");
		builder.append(ChatColumns.FROM_ME + " INTEGER,");
		builder.append(ChatColumns.JID + " TEXT,");
		builder.append(ChatColumns.MESSAGE + " TEXT,");
		builder.append(ChatColumns.READ + " INTEGER,");
		builder.append(ChatColumns.PID + " TEXT,");
		builder.append(ChatColumns.SEND_TYPE + " TEXT,");
		builder.append(ChatColumns.UPLOAD + " TEXT,");
		builder.append(ChatColumns.DURATION + " TEXT,");
		builder.append(ChatColumns.LOCATION_TITLE + " TEXT,");
		builder.append(ChatColumns.BUSINESS_TYPE + " INTEGER,");
		builder.append(ChatColumns.LOCATION_LAT + " double ,");
		builder.append(ChatColumns.LOCATION_LON + " double );");
		db.execSQL(builder.toString());
		System.out.println(builder.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any exception in a step ends the upgrade at that point without being rethrown, so the
		// later steps do not run.
		try {
			ChatProvider.log("onUpgrade: from " + oldVersion + " to "
					+ newVersion);
			// each step falls through to the later ones; unknown versions are left as they are
			switch (oldVersion) {
			// Starting at version 3 runs every statement below: all rows are marked read, pid is
			// added, the three location columns are added, then business_type. Starting at 6 runs
			// only the last two steps.
			case 3:
				db.execSQL("UPDATE " + MESSAGES_TABLE + " SET READ=1");
			case 4:
				db.execSQL("ALTER TABLE chats ADD pid TEXT");
			case 6:
				db.execSQL("ALTER TABLE chats ADD location_title TEXT");
				db.execSQL("ALTER TABLE chats ADD location_lat double");
				db.execSQL("ALTER TABLE chats ADD location_lon double");

			case 7:
				db.execSQL("ALTER TABLE chats ADD business_type INTEGER");
			}
		} catch (Exception e) {
		}
	}
}
