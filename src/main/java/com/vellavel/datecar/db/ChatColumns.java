/*
 * Names the columns of the chats table, which ChatDatabaseHelper uses to build the table and
 * ChatProvider uses to check inserts; the _ID name comes from BaseColumns.
 */
package com.vellavel.datecar.db;

import android.provider.BaseColumns;

import java.util.ArrayList;

public final class ChatColumns implements BaseColumns {

	public static final String DATE = "date"; // INTEGER
	public static final String FROM_ME = "from_me"; // INTEGER
	public static final String JID = "jid"; // TEXT
	public static final String MESSAGE = "message"; // TEXT
	public static final String READ = "read"; // INTEGER

	/**
	 * packet ID, TEXT
	 */
	public static final String PID = "pid";

	public static final String SEND_TYPE = "send_type"; // TEXT
	public static final String UPLOAD = "upload"; // TEXT
	public static final String DURATION = "duration"; // TEXT 声音时间
	public static final String LOCATION_TITLE = "location_title"; // TEXT
	public static final String LOCATION_LAT = "location_lat"; // double
	public static final String LOCATION_LON = "location_lon"; // double

	public static final String BUSINESS_TYPE = "business_type"; // INTEGER

	/**
	 * 聊天相关信息
	 */
	public static ArrayList<String> getRequiredColumns() {
		// Builds a new list on each call with twelve names, and ChatProvider.insert rejects any
		// row that lacks one of them; READ and _ID are not in the list, so an insert may leave
		// them out.
		ArrayList<String> tmpList = new ArrayList<String>();
		tmpList.add(DATE);
		tmpList.add(FROM_ME);
		tmpList.add(JID);
		tmpList.add(MESSAGE);
		tmpList.add(SEND_TYPE);
		tmpList.add(UPLOAD);
		tmpList.add(DURATION);
		tmpList.add(PID);
		tmpList.add(LOCATION_TITLE);
		tmpList.add(LOCATION_LAT);
		tmpList.add(LOCATION_LON);
		tmpList.add(BUSINESS_TYPE);
		return tmpList;
	}
}
