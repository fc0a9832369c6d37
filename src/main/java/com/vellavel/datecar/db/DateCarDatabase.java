/*
 * Holds one writable SQLite database, obtained from DateCarDbHelper in open(), and offers inserts,
 * full clears and full-table queries on the near_user, date_user and date_car tables. open() must
 * run first: the insert and clear methods use the database field directly, while the two query
 * methods return null until it is set. DateCarDatabaseHolder creates and opens one shared
 * instance.
 */
package com.vellavel.datecar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DateCarDatabase {
	private Context context = null;
	/**
	 * Set by open(); both fields stay null until it is called, and the query methods check for
	 * that.
	 */
	private SQLiteDatabase database = null;
	private DateCarDbHelper helper = null;

	public DateCarDatabase(Context context) {
		this.context = context;
	}

	/**
	 * Puts each argument into its near_user column in the order given, for example the second
	 * argument into near_distance and the third into near_time, and returns the new row id, or -1
	 * when SQLite reports an error.
	 */
	public long insertNearUser(int id, String place, String name,
			int brandNumber, String phoneNumber, String photoId,
			String imagePath, int isQuick, String customer, String opinion,
			String worktime, int gender, int occupation) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("near_user_id", id);
		initialValues.put("near_distance", place);
		initialValues.put("near_time", name);
		initialValues.put("near_brand", brandNumber);
		initialValues.put("near_mobile", phoneNumber);
		initialValues.put("near_photo_name", photoId);
		initialValues.put("near_photo_path", imagePath);
		initialValues.put("near_is_car", isQuick);
		initialValues.put("near_text1", customer);
		initialValues.put("near_text2", opinion);
		initialValues.put("near_text3", worktime);
		initialValues.put("near_age", gender);
		initialValues.put("near_trade", occupation);

		// near_user_id is the null column hack, which matters only for an empty value set, and
		// this set always has thirteen entries.
		return this.database.insert("near_user", "near_user_id", initialValues);
	}

	public long insertDateUser(int userId, String nickName, String startTime,
			String startPostion, String carTypeName, String carOfName,
			String endPostion, String photoName, String photoPath,
			String mobile, int age, int bust, int height, int waist, int hips,
			int breast_type, int arraySight, int isQuick) {
		// Eighteen values go in parameter order, starting with userId into id; date_user reuses
		// several date_car column names, such as date_car_photo_name and date_comment_count.
		ContentValues initialValues = new ContentValues();
		initialValues.put("id", userId);
		initialValues.put("date_nick_name", nickName);
		initialValues.put("date_user_theme", startTime);
		initialValues.put("date_user_remark", startPostion);
		initialValues.put("date_car_createtime", carTypeName);
		initialValues.put("date_car_photo_name", carOfName);
		initialValues.put("date_car_photo_path", endPostion);
		initialValues.put("date_car_bg_name", photoName);
		initialValues.put("date_car_bg_path", photoPath);
		initialValues.put("date_car_mobile", mobile);
		initialValues.put("date_comment_count", age);
		initialValues.put("date_car_sex", bust);
		initialValues.put("date_car_trade", height);
		initialValues.put("date_car_brand", waist);
		initialValues.put("date_car_usertype", hips);
		initialValues.put("date_car_praise", breast_type);
		initialValues.put("date_car_praise_count", arraySight);
		initialValues.put("date_car_user_bg", isQuick);

		return this.database.insert("date_user", "id", initialValues);
	}

	public long insertDateCar(int carId, String nickName, String startTime,
			String start, String end, String content, String timeStr,
			String photoName, String photoPath, String carBroadName,
			String imagePath, String mobile, int commentCount, int age,
			int brand, int model, int color, int isFriend, int payMethods,
			int friendsCount) {
		// Twenty values go in parameter order, starting with carId into date_car_id; the return is
		// the new row id, or -1 on error.
		ContentValues initialValues = new ContentValues();
		initialValues.put("date_car_id", carId);
		initialValues.put("date_nick_name", nickName);
		initialValues.put("date_start_time", startTime);
		initialValues.put("date_car_startplace", start);
		initialValues.put("date_car_endplace", end);
		initialValues.put("date_car_require", content);
		initialValues.put("date_car_createtime", timeStr);
		initialValues.put("date_car_photo_name", photoName);
		initialValues.put("date_car_photo_path", photoPath);
		initialValues.put("date_car_bg_name", carBroadName);
		initialValues.put("date_car_bg_path", imagePath);
		initialValues.put("date_car_mobile", mobile);
		initialValues.put("date_comment_count", commentCount);
		initialValues.put("date_car_sex", age);
		initialValues.put("date_car_trade", brand);
		initialValues.put("date_car_brand", model);
		initialValues.put("date_car_usertype", color);
		initialValues.put("date_car_praise", isFriend);
		initialValues.put("date_car_praise_count", payMethods);
		initialValues.put("date_car_user_bg", friendsCount);

		return this.database.insert("date_car", "date_car_id", initialValues);
	}

	public void open() {
		// Each call builds a new helper and replaces both fields; DateCarDatabaseHolder calls it
		// once for the shared instance.
		this.helper = new DateCarDbHelper(this.context);
		this.database = this.helper.getWritableDatabase();

	}

	public void clearDateCar() {
		// With no WHERE clause, every row is removed; database is null before open(), so calling
		// this earlier throws a NullPointerException.
		database.execSQL("DELETE from date_car");
	}

	public void clearNearUser() {
		database.execSQL("DELETE from near_user");
	}

	public void clearDateUser() {
		database.execSQL("DELETE from date_user");
	}

	public Cursor queryDateUser() {
		// Null columns, selection and order return every column of every row in whatever order
		// SQLite yields them; the caller must close the cursor.
		return this.database != null ? this.database.query("date_user", null,
				null, null, null, null, null) : null;
	}

	public Cursor queryNearUser() {
		return this.database != null ? this.database.query("near_user", null,
				null, null, null, null, null) : null;
	}

}
