/*
 * Supplies the names of the roster table's data columns as a list. BaseColumns contributes the
 * inherited _ID and _COUNT constants.
 */
package com.vellavel.datecar.db;

import android.provider.BaseColumns;

import java.util.ArrayList;

public final class RosterColumns implements BaseColumns {

	/**
	 * Builds a new list on each call, so callers may change it freely. It holds the 33 columns
	 * that RosterDbHelper creates besides _id, in a different order. The strings must match the
	 * schema exactly, including the spelling brithday.
	 */
	public static ArrayList<String> getRosterColumns() {
		ArrayList<String> rosterColumns = new ArrayList<String>();
		rosterColumns.add("jid");
		rosterColumns.add("alias");
		rosterColumns.add("status_mode");
		rosterColumns.add("status_message");
		rosterColumns.add("roster_group");
		rosterColumns.add("sex");
		rosterColumns.add("brithday");
		rosterColumns.add("signature");
		rosterColumns.add("hubby");
		rosterColumns.add("place");
		rosterColumns.add("image");
		rosterColumns.add("photos");
		rosterColumns.add("message_version");
		rosterColumns.add("photo_type");
		rosterColumns.add("photo_path");
		rosterColumns.add("trade");
		rosterColumns.add("brand");
		rosterColumns.add("brand_type");
		rosterColumns.add("is_block");
		rosterColumns.add("car_photo_name");
		rosterColumns.add("car_photo_bg_name");
		rosterColumns.add("car_photo_path");
		rosterColumns.add("is_car");
		rosterColumns.add("user_bg");
		rosterColumns.add("success");
		rosterColumns.add("age");
		rosterColumns.add("company");
		rosterColumns.add("school");
		rosterColumns.add("home");
		rosterColumns.add("often_place");
		rosterColumns.add("personal_explanation");
		rosterColumns.add("constellation");
		rosterColumns.add("person_signature");
		return rosterColumns;
	}
}
