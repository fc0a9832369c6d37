/*
 * Reads and writes user profile rows in the roster content provider, matching each row on its jid
 * column. The current user's jid is the "account" preference plus a fixed domain suffix; most
 * setters take a full jid, while deleteCurrentUser and updatePhotos take the bare account and
 * append the suffix themselves. Update methods put only the chosen columns into ContentValues,
 * often skipping empty strings or -1, and several also set success to 1. Readers copy cursor
 * columns into a UserInfo and fall back to saved preference paths when the stored photo paths are
 * empty.
 */
package com.vellavel.datecar.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.widget.Toast;

import com.vellavel.datecar.db.RosterProvider;
import com.vellavel.datecar.entity.UserInfo;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 操作用户数据
 */
public class UserInfoDao {
	/**
	 * Columns read by getCurrentUser and getUser; getColumnIndexOrThrow can only find a column
	 * that is listed here.
	 */
	private static final String[] projection = {
			"jid",
			"alias",
			"signature",
			"place",
			"brithday",
			"hubby",
			"photos",
			"image",
			"photo_type",
			"message_version",
			"success",
			"photo_path",
			"sex",
			"car_photo_name",

			"car_photo_bg_name",
			"trade",
			"brand",
			"brand_type",
			"is_car",
			"user_bg",
			"car_photo_path",
			"user_bg",
			"age",
			"company",
			"school",
			"home",
			"often_place",
			"personal_explanation",
			"constellation",
			"person_signature" };

	/**
	 * The single column needed by getCarStatus and getCarFlag.
	 */
	private static final String[] carProjection = {
			"is_car" };

	private static final String[] avatarProjection = {
			"image",
			"alias" };
	
	/**
	 * Returns the saved account, or "" when none is stored; the result is null only if reading the
	 * preference throws.
	 */
	public static String getAccount(Context context) {
		String account = null;
		try {
			account = PreferenceUtil.getString(context, "account", "");
		} catch (Exception e) {
		}

		return account;

	}

	/** 登录帐号就是手机号 */
	public static String getMobile(Context context) {
		return getAccount(context);
	}

	/**
	 * Same lookup as getAccount, under the "temp_account" key.
	 */
	public static String getTempAccount(Context context) {
		String account = null;
		try {
			account = PreferenceUtil.getString(context, "temp_account", "");
		} catch (Exception e) {
		}

		return account;

	}
	
	/**
	 * Sets is_block to 1 on the row whose jid equals the argument exactly, so the jid must include
	 * its domain.
	 */
	public static void block(Context context,String jid) {
		ContentValues values = new ContentValues();
		values.put("is_block",1);
		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });
	}
	
	/**
	 * Clears the flag that block sets.
	 */
	public static void unblock(Context context,String jid) {
		ContentValues values = new ContentValues();
		values.put("is_block",0);
		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });
	}
	
	public static void setAge(Context context,String jid,int age) {
		ContentValues values = new ContentValues();
		values.put("age",age);
		// update returns the number of matching rows, which is printed to standard output; 0 means
		// no row has this jid.
		int a = context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });
		System.out.println(a);
	}
	
	
	public static void updateCarInfo(Context context,String jid,int car_status,int user_bg) {
		ContentValues values = new ContentValues();
		// -1 means leave the column unchanged; for example, updateCarInfo(context, jid, -1, 3)
		// writes only user_bg = 3 plus success.
		if(-1 != car_status){
			values.put("is_car", car_status);
		}
		if(-1 != user_bg){
			values.put("user_bg", user_bg);
		}
		
		// success is always written, so the ContentValues is never empty, even when both arguments
		// are -1.
		values.put("success", 1);
		int a = context.getContentResolver().update(RosterProvider.CONTENT_URI, values, "jid = ? ", new String[] { jid });
		System.out.println(a);

	}

	/**
	 * Looks up is_car for the current account's row; a missing row or any exception gives 0.
	 */
	public static int getCarStatus(Context context) {
		int flag = 0;

		try {
			String account = PreferenceUtil.getString(context, "account", "");
			Cursor cursor = context.getContentResolver().query(
					RosterProvider.CONTENT_URI, carProjection,
					"jid = ? ",
					new String[] { account + "@chat.example" }, null);

			// moveToFirst on an empty cursor leaves it after the last row, and the isAfterLast
			// check catches that case.
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				flag = cursor.getInt(cursor
						.getColumnIndexOrThrow("is_car"));
			}

			cursor.close();
		} catch (Exception e) {
		}

		return flag;
	}
	
	/**
	 * Writes brand and model for a full jid. A brand of -1 and an empty model are skipped, and
	 * success is set to 1.
	 */
	public static void updateBrand(Context context,String jid,int brand_code,String model_code) {
		ContentValues values = new ContentValues();
		if (brand_code != -1) {
			values.put("brand", brand_code);
		}
		// The equals test is what skips empty model codes; a null model code passes both tests and
		// writes null into brand_type.
		if ("" != model_code && !"".equals(model_code)) {
			values.put("brand_type", model_code);
		}

		values.put("success", 1);
		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });
	}

	public static void updateBrandAndCar(Context context, String jid,
			int brand_code, String model_code, int car_status) {
		ContentValues values = new ContentValues();
		if (brand_code != -1) {
			values.put("brand", brand_code);
		}
		if ("" != model_code && !"".equals(model_code)) {
			values.put("brand_type", model_code);
		}
		// Unlike updateBrand, this method writes is_car every time, so the caller's car_status
		// always replaces the stored value.
		values.put("is_car", car_status);
		values.put("success", 1);
		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });
	}

	/**
	 * Works like getCarStatus but returns -1 when the row is missing, so callers can tell an
	 * absent row from is_car = 0; an exception still gives 0.
	 */
	public static int getCarFlag(Context context) {
		int flag = 0;

		try {
			String account = PreferenceUtil.getString(context, "account", "");
			Cursor cursor = context.getContentResolver().query(
					RosterProvider.CONTENT_URI, carProjection,
					"jid = ? ",
					new String[] { account + "@chat.example" }, null);

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				flag = cursor.getInt(cursor
						.getColumnIndexOrThrow("is_car"));
			} else {
				flag = -1;
			}

			cursor.close();
		} catch (Exception e) {
		}

		return flag;
	}

	/**
	 * Writes alias as given, with no skip check, so a null alias sets the column to null.
	 */
	public static void setAlias(Context context, String jid, String alias) {
		ContentValues values = new ContentValues();
		values.put("alias", alias);
		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });
	}

	public static void setTrade(Context context, String jid, int trade) {
		ContentValues values = new ContentValues();
		if (trade != -1) {
			values.put("trade", trade);
		}
		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });
	}

	public static void setHubby(Context context, String jid, String hubby) {
		ContentValues values = new ContentValues();
		values.put("hubby", hubby);
		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });
	}

	public static void setBirthday(Context context, String jid, String birthday) {
		ContentValues values = new ContentValues();
		// The column name is spelled "brithday" in every query, update and insert here, and all of
		// them must keep the same spelling.
		values.put("brithday", birthday);
		int a = context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

		System.out.println(a);
	}
	
	/**
	 * Empty strings and -1 mean "keep the current value". The exception is model, whose skip
	 * marker is "-1" rather than "". Null strings pass these checks and overwrite the column with
	 * null.
	 */
	public static void updateUser(Context context,String jid, String alias, String image, String photos,
			int trade, String car_photo_name, String car_photo_bg_name, String hubby, int sex,int brand,String model) {
		ContentValues values = new ContentValues();
		if (!"".equals(alias)) {
			values.put("alias", alias);
		}
		if (!"".equals(image)) {
			values.put("image", image);
		}
		if (!"".equals(photos)) {
			values.put("photos", photos);
		}
		if (trade != -1) {
			values.put("trade", trade);
		}
		if (!"".equals(car_photo_name)) {
			values.put("car_photo_name", car_photo_name);
		}
		if (!"".equals(car_photo_bg_name)) {
			values.put("car_photo_bg_name", car_photo_bg_name);
		}
		if (!"".equals(hubby)) {
			values.put("hubby", hubby);
		}
		if (sex != -1) {
			values.put("sex", sex);
		}
		if (brand != -1) {
			values.put("brand", brand);
		}
		if (!"-1".equals(model)) {
			values.put("brand_type", model);
		}
		// Marks the profile complete on every call, even when every other argument is a skip
		// marker.
		values.put("success", 1);
		int a = context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

		System.out.println(a);
	}

	public static void setImage(Context context, String jid, String path) {
		ContentValues values = new ContentValues();
		// An empty path leaves image unchanged; a null path passes both tests and sets the column
		// to null.
		if ("" != path && !"".equals(path)) {
			values.put("image", path);
		}
		int a = context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

		System.out.println(a);
	}

	public static void setPhotos(Context context, String jid, String photos) {
		ContentValues values = new ContentValues();

		// photos is written as given, including "" or null, with no skip check.
		values.put("photos", photos);
		int a = context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

		System.out.println(a);
	}

	public static void setCarPhotoName(Context context, String jid, String photos) {
		ContentValues values = new ContentValues();
		// Applies the same skip rule as setImage to car_photo_name.
		if ("" != photos && !"".equals(photos)) {
			values.put("car_photo_name", photos);
		}

		int a = context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

		System.out.println(a);
	}

	public static void deleteCurrentUser(Context context,String account) {
		// Takes the bare account and appends the domain suffix, unlike deleteUser, which expects a
		// full jid.
		int a = context.getContentResolver().delete(RosterProvider.CONTENT_URI,
				"jid = ? ", new String[] { account
						+ "@chat.example" });

		System.out.println(a);
	}

	/**
	 * The jid must match the stored one exactly; delete returns the number of rows removed, which
	 * is printed here.
	 */
	public static void deleteUser(Context context, String jid) {
		int a = context.getContentResolver().delete(RosterProvider.CONTENT_URI,
				"jid = ? ",
				new String[] { jid });

		System.out.println(a);
	}

	public static void setSignature(Context context, String jid, String msg) {
		ContentValues values = new ContentValues();
		if ("" != msg && !"".equals(msg)) {
			// The readers load the "signature" column as the car plate number; the personal
			// signature lives in person_signature.
			values.put("signature", msg);
		}

		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

	}

	public static void setOftenPlace(Context context, String jid, String msg) {
		ContentValues values = new ContentValues();

		// Written without any empty check, so "" replaces a stored place.
		values.put("often_place", msg);

		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

	}

	public static void setPersonalExplanation(Context context, String jid,
			String msg) {
		ContentValues values = new ContentValues();

		values.put("personal_explanation", msg);

		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

	}

	public static void setCompany(Context context, String jid, String comp) {
		ContentValues values = new ContentValues();

		values.put("company", comp);

		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

	}

	public static void setHome(Context context, String jid, String home) {
		ContentValues values = new ContentValues();

		values.put("home", home);

		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

	}

	public static void setSchool(Context context, String jid, String school) {
		ContentValues values = new ContentValues();

		values.put("school", school);

		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

	}

	public static void setConstellation(Context context, String jid, String Cs) {
		ContentValues values = new ContentValues();

		values.put("constellation", Cs);

		int a = context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });
		System.out.println(a);
	}

	public static void setPersonSignature(Context context, String jid,
			String signature) {
		ContentValues values = new ContentValues();

		// The readers load this column into UserInfo.setSignature.
		values.put("person_signature", signature);

		context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid });

	}

	/**
	 * Returns null only if the query throws before the UserInfo is created. With no matching row
	 * it returns a UserInfo holding default values, and an error partway through the row returns
	 * whatever was filled so far.
	 */
	public static UserInfo getCurrentUser(Context context) {

		UserInfo u = null;
		try {
			String account = PreferenceUtil.getString(context, "account", "");
			Cursor cursor = context.getContentResolver().query(
					RosterProvider.CONTENT_URI, projection,
					"jid = ? ",
					new String[] { account + "@chat.example" }, null);
			u = new UserInfo();
			cursor.moveToFirst();
			String str = null;

			if (!cursor.isAfterLast()) {

				// Each column is looked up by name with getColumnIndexOrThrow; a name missing from
				// projection throws, which ends the read at that point.
				u.setJid(cursor.getString(cursor
						.getColumnIndexOrThrow("jid")));
				u.setAlias(cursor
						.getString(cursor
								.getColumnIndexOrThrow("alias")));
				u.setBrithday(cursor
						.getString(cursor
								.getColumnIndexOrThrow("brithday")));
				u.setSex(cursor
						.getInt(cursor.getColumnIndexOrThrow("sex")));
				u.setAddress(cursor
						.getString(cursor
								.getColumnIndexOrThrow("place")));
				u.setHubby(cursor
						.getString(cursor
								.getColumnIndexOrThrow("hubby")));
				// 用户头像
				str = cursor.getString(cursor
						.getColumnIndexOrThrow("image"));

				u.setImage(str);
				// 头像版本号
				u.setPhoto_version(cursor
						.getInt(cursor
								.getColumnIndexOrThrow("photo_type")));
				// 消息版本号
				u.setMessage_version(cursor
						.getInt(cursor
								.getColumnIndexOrThrow("message_version")));
				// 资料完整
				u.setSuccess(cursor.getInt(cursor
						.getColumnIndexOrThrow("success")));

				// 照片
				str = cursor.getString(cursor
						.getColumnIndexOrThrow("photos"));
				u.setPhoto(str);

				// 用户头像路径
				str = cursor.getString(cursor
						.getColumnIndexOrThrow("photo_path"));
				// Only an empty string falls back to the "userpath" preference; a null column
				// stays null, whereas getUser treats null and "" the same way.
				if ("".equals(str)) {
					String path = PreferenceUtil.getString(context, "userpath", "");
					u.setPhotoPath(path);
				} else {
					u.setPhotoPath(str);
				}
				// 车牌号
				str = cursor.getString(cursor
						.getColumnIndexOrThrow("signature"));
				u.setCarBrandNumber(str);
				// 车牌背景
				str = cursor.getString(cursor
						.getColumnIndexOrThrow("car_photo_bg_name"));
				u.setCarBg(str);
				// 车照片
				str = cursor.getString(cursor
						.getColumnIndexOrThrow("car_photo_name"));
				u.setCarPhotos(str);
				// 行业
				u.setTradeCode(cursor.getInt(cursor
						.getColumnIndexOrThrow("trade")));
				// 品牌
				u.setBrandCode(cursor.getInt(cursor
						.getColumnIndexOrThrow("brand")));
				// 车型
				try {

					// brand_type is stored as text and parsed here. For example, "12" gives 12,
					// while "" or null throws, leaving the model code unset without stopping the
					// later columns.
					u.setModelCode(Integer.valueOf(cursor.getString(cursor
							.getColumnIndexOrThrow("brand_type"))));

				} catch (Exception e) {
				}
				// 车友认证
				u.setIs_car(cursor.getInt(cursor
						.getColumnIndexOrThrow("is_car")));

				// 用户背景
				u.setUser_bg(cursor.getInt(cursor
						.getColumnIndexOrThrow("user_bg")));

				// 车照片路径
				str = cursor.getString(cursor
						.getColumnIndexOrThrow("car_photo_path"));
				// Same rule as photo_path, with the "carpath" preference as the fallback.
				if ("".equals(str)) {
					String path = PreferenceUtil.getString(context, "carpath", "");
					u.setCarPath(path);
				} else {
					u.setCarPath(str);
				}
				u.setAge(cursor.getInt(cursor.getColumnIndexOrThrow("age")));
				u.setSignature(cursor
						.getString(cursor
								.getColumnIndexOrThrow("person_signature")));
				u.setCompany(cursor.getString(cursor
						.getColumnIndexOrThrow("company")));
				u.setHome(cursor.getString(cursor
						.getColumnIndexOrThrow("home")));
				u.setSchool(cursor.getString(cursor
						.getColumnIndexOrThrow("school")));
				u.setOften_palce(cursor.getString(cursor
						.getColumnIndexOrThrow("often_place")));
				u.setPersonal_explanation(cursor.getString(cursor
						.getColumnIndexOrThrow("personal_explanation")));
				u.setConstellation(cursor.getString(cursor
						.getColumnIndexOrThrow("constellation")));
			}
			cursor.close();
		} catch (Exception e) {
		}
		return u;
	}

	public static UserInfo getUserInfo(Context context) {
		return getCurrentUser(context);
	}

	/**
	 * Unlike getCurrentUser there is no try block, so query or column errors reach the caller.
	 * Only the basic fields, up to the car plate number, are filled.
	 */
	public static UserInfo getUser(Context context, String jid) {
		Cursor cursor = context.getContentResolver().query(
				RosterProvider.CONTENT_URI, projection,
				"jid = ? ",
				new String[] { jid }, null);
		UserInfo u = new UserInfo();
		// Same empty-cursor check as getCurrentUser: no matching row gives a UserInfo with default
		// values.
		cursor.moveToFirst();

		if (!cursor.isAfterLast()) {

			u.setJid(cursor.getString(cursor
					.getColumnIndexOrThrow("jid")));
			u.setAlias(cursor.getString(cursor
					.getColumnIndexOrThrow("alias")));

			u.setBrithday(cursor.getString(cursor
					.getColumnIndexOrThrow("brithday")));

			u.setSex(cursor.getInt(cursor.getColumnIndexOrThrow("sex")));
			u.setAddress(cursor.getString(cursor
					.getColumnIndexOrThrow("place")));
			u.setHubby(cursor.getString(cursor
					.getColumnIndexOrThrow("hubby")));
			// 用户头像
			String str = cursor.getString(cursor
					.getColumnIndexOrThrow("image"));

			u.setImage(str);
			// 头像版本号
			u.setPhoto_version(cursor.getInt(cursor
					.getColumnIndexOrThrow("photo_type")));
			// 消息版本号
			u.setMessage_version(cursor.getInt(cursor
					.getColumnIndexOrThrow("message_version")));
			// 资料完整
			u.setSuccess(cursor.getInt(cursor
					.getColumnIndexOrThrow("success")));

			// 照片
			str = cursor.getString(cursor
					.getColumnIndexOrThrow("photos"));
			u.setPhoto(str);

			// 用户头像路径
			u.setPhotoPath(cursor.getString(cursor
					.getColumnIndexOrThrow("photo_path")));
			// Here both null and empty are replaced by the "userpath" preference.
			if (StringUtils.isNullOrEmpty(u.getPhotoPath())) {
				String path = PreferenceUtil.getString(context, "userpath", "");
				u.setPhotoPath(path);
			}
			// 车牌号
			str = cursor.getString(cursor
					.getColumnIndexOrThrow("signature"));
			u.setCarBrandNumber(str);
		}

		cursor.close();

		return u;

	}

	// 车牌背景：car_photo_bg_name
	// 照片：photos
	// 行业：trade
	// 品牌：brand
	// 车型：brand_type
	// ================================================================================
	// 性别：sex
	// 生日：brithday
	// 地点：place
	// ================================================================================
	// 用户头像：image
	// ================================================================================
	// 个人说明：personal_explanation
	// 公司：company
	// 星座：constellation
	// 家乡：home
	// 爱好：hubby
	// 经常出没的地方：often_place

	public static void insertUser(Context context, String jid, String alias,
			int status_mode, String roster_group, String status_message,
			int sex, String brithday, String place, String signature,
			String hubby, String image, String photos, int message_version,
			int photo_type, String photo_path, int trade, int brand,
			String brand_type, String car_photo_name,
			String car_photo_bg_name, String car_photo_path, int is_car,
			int user_bg, int is_block,int success,int age, String company,
			String school, String home, String often_place,
			String personal_explanation, String constellation,
			String person_signature) {

		// Writes one full row for a new user; status_mode, roster_group and status_message are
		// written as 0, "" and "" whatever values are passed in.
		ContentValues values = new ContentValues();

		values.put("jid", jid);
		values.put("alias", alias);
		values.put("status_mode", 0);
		values.put("roster_group", "");
		values.put("status_message", "");
		values.put("sex", sex);
		values.put("brithday", brithday);
		values.put("place", place);
		values.put("signature", signature);
		values.put("hubby", hubby);
		values.put("image", image);
		values.put("photos", photos);
		values.put("message_version",
				message_version);
		values.put("photo_type", photo_type);
		values.put("photo_path", photo_path);
		values.put("trade", trade);
		values.put("brand", brand);
		values.put("brand_type", brand_type);
		values.put("car_photo_name",
				car_photo_name);
		values.put("car_photo_bg_name",
				car_photo_bg_name);
		values.put("car_photo_path",
				car_photo_path);
		values.put("is_car", is_car);
		values.put("user_bg", user_bg);
		values.put("is_block", is_block);
		values.put("success", success);
		values.put("age", age);
		values.put("company", company);
		values.put("school", school);
		values.put("home", home);
		values.put("often_place", often_place);
		values.put("personal_explanation",
				personal_explanation);
		values.put("constellation", constellation);
		values.put("person_signature",
				person_signature);
		context.getContentResolver().insert(RosterProvider.CONTENT_URI, values);

	}

	/**
	 * Unlike ToastUtil, this builds a new toast on every call, centred on the screen, from the
	 * given context.
	 */
	public static void showToast(Context context,String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Empty strings skip a column and success is set to 1; the domain suffix is appended here, so
	 * callers pass the bare account.
	 */
	public static void updatePhotos(Context context, String jid, String photos,
			String carphoto) {
		ContentValues values = new ContentValues();
		if (!"".equals(photos)) {
			values.put("photos", photos);
		}
		if (!"".equals(carphoto)) {
			values.put("car_photo_name", carphoto);
		}
		values.put("success", 1);
		int a = context.getContentResolver().update(
				RosterProvider.CONTENT_URI, values,
				"jid = ? ",
				new String[] { jid + "@chat.example" });

		System.out.println(a);
	}

}
