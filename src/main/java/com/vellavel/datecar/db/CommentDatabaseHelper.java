/*
 * Opens comments.db at version 7 and creates the comments table with _id, type, msgId, nickName
 * and isRead columns. CommentProvider creates this helper and supplies its log method. onUpgrade
 * does nothing, so a version change leaves an existing table as it is.
 */
package com.vellavel.datecar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CommentDatabaseHelper extends SQLiteOpenHelper {

	static final String DATABASE_NAME = "comments.db";
	static final int DATABASE_VERSION = 7;
	static final String MESSAGES_TABLE = "comments";

	public CommentDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		CommentProvider.log("creating new comment table");
		StringBuilder builder = new StringBuilder("CREATE TABLE ");
		builder.append(MESSAGES_TABLE);
		builder.append(" (");
		builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		builder.append("type INTEGER, ");
		builder.append("msgId INTEGER, ");
		builder.append("nickName VARCHAR, ");
		builder.append("isRead INTEGER");
		builder.append(")");
		db.execSQL(builder.toString());
		System.out.println(builder.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
