package com.vellavel.datecar.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class ChatProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.vellavel.datecar.provider.Chat/chats");

	private static final UriMatcher URI_MATCHER;

	/**
	 * Codes returned by URI_MATCHER; any other URI yields NO_MATCH, and each operation throws on
	 * it.
	 */
	static final int CHATS = 1;
	static final int CHATS_ID = 2;

	// //////////////////////////////
	// Implement the Provider //
	// //////////////////////////////

	private SQLiteOpenHelper databaseHelper;

	@Override
	public boolean onCreate() {
		databaseHelper = new ChatDatabaseHelper(getContext());
		return true;
	}

	static void log(String message) {
		Log.i(ChatProvider.class.getSimpleName(), message);
	}

	@Override
	public int delete(Uri url, String where, String[] whereArgs) {
		int count;
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		switch (URI_MATCHER.match(url)) {
		case CHATS_ID:
			// Segment 0 is chats and segment 1 is the numeric id, so chats/5 with a where of
			// read=0 becomes _id=5 AND (read=0) before falling into the table-wide delete.
			String segment = url.getPathSegments().get(1);
			if (TextUtils.isEmpty(where)) {
				where = "_id=" + segment;
			} else {
				where = "_id=" + segment + " AND (" + where + ")";
			}
			// falls through with the row restriction added
		case CHATS:
			count = db.delete(ChatDatabaseHelper.MESSAGES_TABLE, where,
					whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + url);
		}

		// Runs after every matched delete, even when no rows were removed.
		getContext().getContentResolver().notifyChange(url, null);
		return count;
	}

	@Override
	public String getType(Uri url) {
		int match = URI_MATCHER.match(url);
		switch (match) {
		case CHATS:
			return "vnd.android.cursor.dir/vnd.yaxim.chat";
		case CHATS_ID:
			return "vnd.android.cursor.item/vnd.yaxim.chat";
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
	}

	@Override
	public Uri insert(Uri url, ContentValues initialValues) {
		// Check to see if the URL is valid.
		if (URI_MATCHER.match(url) != CHATS) {
			throw new IllegalArgumentException("Cannot insert into URL: " + url);
		}

		// There are required values that we must verify
		ContentValues values = (initialValues != null) ? new ContentValues(
				initialValues) : new ContentValues();
		for (String column : ChatColumns.getRequiredColumns()) {
			if (values.containsKey(column) == false) {
				throw new IllegalArgumentException("Missing column: " + column);
			}
		}

		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// DATE is the null column hack, but the required-column check means values always hold
		// DATE here; insert returns -1 on failure, which the check below turns into an exception.
		long rowId = db.insert(ChatDatabaseHelper.MESSAGES_TABLE, // table
				ChatColumns.DATE, // nullColumnHack
				values); // values
		if (rowId < 0) {
			throw new SQLException("Failed to insert row into " + url);
		}

		Uri noteUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
		getContext().getContentResolver().notifyChange(noteUri, null);
		return noteUri;
	}

	@Override
	public Cursor query(Uri url, String[] projectionIn, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

		boolean isSingleQuery = false;
		int match = URI_MATCHER.match(url);
		switch (match) {
		case CHATS_ID:
			isSingleQuery = true;
			// falls through
		case CHATS:
			qBuilder.setTables(ChatDatabaseHelper.MESSAGES_TABLE);
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + url);
		}

		if (isSingleQuery) {
			// The matcher's # pattern admits only digits in segment 1, so the id is appended
			// without quoting.
			qBuilder.appendWhere(ChatColumns._ID + "=");
			qBuilder.appendWhere(url.getPathSegments().get(1));
		}

		// If no sort order is specified use the default
		String orderBy;
		if (TextUtils.isEmpty(sortOrder)) {
			// Ascending _id returns rows in insertion order, since AUTOINCREMENT ids only grow.
			orderBy = ChatColumns._ID + " ASC";
		} else {
			orderBy = sortOrder;
		}

		// Get the database and run the query
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor c = qBuilder.query(db, projectionIn, selection, selectionArgs,
				null, null, orderBy);

		if (c == null) {
			log("ChatProvider.query: failed");
		} else {
			// Tell the cursor what uri to watch, so
			// it knows when its source data changes
			c.setNotificationUri(getContext().getContentResolver(), url);
		}

		return c;
	}

	@Override
	public int update(Uri url, ContentValues values, String where,
			String[] whereArgs) {
		int count = 0;
		long rowId = 0;
		int match = URI_MATCHER.match(url);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		switch (match) {
		case CHATS:
			count = db.update(ChatDatabaseHelper.MESSAGES_TABLE, values, where,
					whereArgs);
			break;
		case CHATS_ID:
			String segment = url.getPathSegments().get(1);
			// For chats/# the row is selected only by the parsed id; the where and whereArgs
			// arguments are not applied.
			rowId = Long.parseLong(segment);
			count = db.update(ChatDatabaseHelper.MESSAGES_TABLE, values,
					"_id=" + rowId, null);
			break;
		default:
			throw new UnsupportedOperationException("Cannot update URL: " + url);
		}

		// rowId stays 0 in this log line for table-wide updates.
		log("*** notifyChange() rowId: " + rowId + " url " + url);
		getContext().getContentResolver().notifyChange(url, null);

		return count;
	}

	static {
		// Create and initialize URI matcher.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		// Registered once when the class loads, before any provider method can call match.
		URI_MATCHER.addURI("com.vellavel.datecar.provider.Chat", "chats",
				CHATS);
		URI_MATCHER.addURI("com.vellavel.datecar.provider.Chat", "chats/#",
				CHATS_ID);
	}

}
