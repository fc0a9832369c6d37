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

public class CommentProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.vellavel.datecar.provider.Comment/comments");

	private static final UriMatcher URI_MATCHER;

	static final int COMMENTS = 1;
	static final int COMMENTS_ID = 2;

	// //////////////////////////////
	// Implement the Provider //
	// //////////////////////////////

	private SQLiteOpenHelper databaseHelper;

	@Override
	public boolean onCreate() {
		databaseHelper = new CommentDatabaseHelper(getContext());
		return true;
	}

	static void log(String message) {
		Log.i(CommentProvider.class.getSimpleName(), message);
	}

	@Override
	public int delete(Uri url, String where, String[] whereArgs) {
		int count;
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		switch (URI_MATCHER.match(url)) {
		case COMMENTS_ID:
			// Turns comments/7 with a caller where of isRead=0 into _id=7 AND (isRead=0), then
			// falls into the shared delete.
			String segment = url.getPathSegments().get(1);
			if (TextUtils.isEmpty(where)) {
				where = "_id=" + segment;
			} else {
				where = "_id=" + segment + " AND (" + where + ")";
			}
			// falls through with the row restriction added
		case COMMENTS:
			count = db.delete(CommentDatabaseHelper.MESSAGES_TABLE, where,
					whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + url);
		}

		// Notifies the URL as given, whether or not any row was removed.
		getContext().getContentResolver().notifyChange(url, null);
		return count;
	}

	@Override
	public String getType(Uri url) {
		int match = URI_MATCHER.match(url);
		switch (match) {
		case COMMENTS:
			return "vnd.android.cursor.dir/vnd.yaxim.comemnt";
		case COMMENTS_ID:
			return "vnd.android.cursor.item/vnd.yaxim.comemnt";
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
	}

	@Override
	public Uri insert(Uri url, ContentValues initialValues) {
		// Check to see if the URL is valid.
		if (URI_MATCHER.match(url) != COMMENTS) {
			throw new IllegalArgumentException("Cannot insert into URL: " + url);
		}

		// Copies the values so the caller's set is not changed; no column is required, so null or
		// empty input still reaches the insert.
		ContentValues values = (initialValues != null) ? new ContentValues(
				initialValues) : new ContentValues();
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// nickName as the null column hack lets an empty value set insert a row whose nickName is
		// NULL; a result below zero means the insert failed.
		long rowId = db.insert(CommentDatabaseHelper.MESSAGES_TABLE, // table
				"nickName", // nullColumnHack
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
		case COMMENTS_ID:
			isSingleQuery = true;
			// falls through
		case COMMENTS:
			qBuilder.setTables(CommentDatabaseHelper.MESSAGES_TABLE);
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + url);
		}

		if (isSingleQuery) {
			// The matcher's # keeps segment 1 to digits, so it is appended as a bare number.
			qBuilder.appendWhere("_id=");
			qBuilder.appendWhere(url.getPathSegments().get(1));
		}

		// If no sort order is specified use the default
		String orderBy;
		if (TextUtils.isEmpty(sortOrder)) {
			// Without a caller sort, rows come back with the highest msgId first.
			orderBy = "msgId desc";
		} else {
			orderBy = sortOrder;
		}

		// Get the database and run the query
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor c = qBuilder.query(db, projectionIn, selection, selectionArgs,
				null, null, orderBy);

		if (c == null) {
			log("CommentProvider.query: failed");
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
		case COMMENTS:
			count = db.update(CommentDatabaseHelper.MESSAGES_TABLE, values,
					where, whereArgs);
			break;
		case COMMENTS_ID:
			String segment = url.getPathSegments().get(1);
			// For comments/# the row is chosen only by the parsed id; the where and whereArgs
			// arguments are not applied.
			rowId = Long.parseLong(segment);
			count = db.update(CommentDatabaseHelper.MESSAGES_TABLE, values,
					"_id=" + rowId, null);
			break;
		default:
			throw new UnsupportedOperationException("Cannot update URL: " + url);
		}

		log("*** notifyChange() rowId: " + rowId + " url " + url);
		// rowId is 0 in the log for table-wide updates; listeners of the given URL are notified in
		// both cases.
		getContext().getContentResolver().notifyChange(url, null);

		return count;
	}

	static {
		// Create and initialize URI matcher.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		// Set up once when the class loads, so the matcher is ready before any provider method
		// runs.
		URI_MATCHER.addURI("com.vellavel.datecar.provider.Comment", "comments",
				COMMENTS);
		URI_MATCHER.addURI("com.vellavel.datecar.provider.Comment",
				"comments/#", COMMENTS_ID);
	}

}
