/*
 * Opens the local SQLite database vellavel.db at schema version 3 through SQLiteOpenHelper, which
 * calls onCreate when the file does not exist yet and onUpgrade when its stored version is lower.
 * onCreate builds three tables: date_car, date_user and near_user. Each table is keyed by an
 * INTEGER PRIMARY KEY id and keeps the remote record id in its own column. Text fields are
 * declared CHAR, which SQLite stores with text affinity.
 */
package com.vellavel.datecar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DateCarDbHelper extends SQLiteOpenHelper {
	
	public DateCarDbHelper(Context context) {
		// Version 3 is the number compared with the stored version. Raising it makes onUpgrade run
		// on existing files, so it needs a matching case there.
		super(context, "vellavel.db", null, 3);

	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE date_car("
				+ "id INTEGER PRIMARY KEY ,"
				+ "date_car_id INTEGER ,"
				+ "date_nick_name CHAR ,"
				+ "date_start_time CHAR , "
				+ "date_car_startplace CHAR , "
				+ "date_car_endplace CHAR , "
				+ "date_car_require CHAR , "
				+ "date_car_createtime CHAR , "
				+ "date_car_photo_name CHAR , "
				+ "date_car_photo_path CHAR , "
				+ "date_car_bg_name CHAR , "
				+ "date_car_bg_path CHAR , "
				+ "date_car_mobile CHAR , "
				+ "date_comment_count INTEGER , "
				+ "date_car_sex INTEGER , "
				+ "date_car_trade INTEGER , "
				+ "date_car_brand INTEGER , "
				+ "date_car_usertype INTEGER , "
				+ "date_car_praise INTEGER , "
				+ "date_car_praise_count INTEGER , "
				+ "date_car_user_bg INTEGER);");
		db.execSQL("CREATE TABLE date_user("
				+ "id INTEGER PRIMARY KEY ,"
				+ "date_user_id INTEGER ,"
				+ "date_nick_name CHAR ,"
				+ "date_user_theme CHAR , "
				+ "date_user_remark CHAR , "
				+ "date_car_createtime CHAR , "
				+ "date_car_photo_name CHAR , "
				+ "date_car_photo_path CHAR , "
				+ "date_car_bg_name CHAR , "
				+ "date_car_bg_path CHAR , "
				+ "date_car_mobile CHAR , "
				+ "date_comment_count INTEGER , "
				+ "date_car_sex INTEGER , "
				+ "date_car_trade INTEGER , "
				+ "date_car_brand INTEGER , "
				+ "date_car_usertype INTEGER , "
				+ "date_car_praise INTEGER , "
				+ "date_car_praise_count INTEGER , "
				+ "date_car_user_bg INTEGER);" );
		
		// near_age and near_trade are in the fresh schema as well as in the version 2 upgrade, so
		// new and upgraded databases end up with the same columns.
		db.execSQL("CREATE TABLE near_user("
				+ "id INTEGER PRIMARY KEY ,"
				+ "near_user_id INTEGER ,"
				+ "near_distance CHAR ,"
				+ "near_time CHAR , "
				+ "near_brand INTEGER , "
				+ "near_mobile CHAR , "
				+ "near_photo_name CHAR , "
				+ "near_photo_path CHAR , "
				+ "near_is_car INTEGER , "
				+ "near_text1 CHAR , "
				+ "near_text2 CHAR , "
				+ "near_text3 CHAR , "
				+ "near_age INTEGER , "
				+ "near_trade INTEGER );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		  // Only a database stored at version 2 is migrated. For any other old version the switch
		  // reaches the empty default and leaves the schema unchanged.
		  switch (oldVersion) {
			  case 2:
				  db.execSQL("ALTER TABLE near_user ADD near_age INTEGER");
				  db.execSQL("ALTER TABLE near_user ADD near_trade INTEGER");
			  default:
	        }
	}
}
