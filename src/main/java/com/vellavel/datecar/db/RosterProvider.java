/*
 * Exposes the roster table as a content provider under the Roster authority, with roster and
 * roster/<number> for entries and groups and groups/<name> for grouped reads. Queries run on the
 * table aliased as main_result, with the case chosen by the static URI matcher and the database
 * opened through the RosterDbHelper made in onCreate. Inserts, updates and deletes do not notify
 * roster URIs directly; they call scheduleNotify, which runs the RosterChangeNotifier task at once
 * or delays it on a Handler.
 */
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
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

public class RosterProvider extends ContentProvider {

	public static final String AUTHORITY = "com.vellavel.datecar.provider.Roster";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/roster");

	public static final Uri GROUPS_URI = Uri.parse("content://" + AUTHORITY
			+ "/groups");

	private static final UriMatcher URI_MATCHER;

	static final int ROSTER = 1;
	static final int ROSTER_ID = 2;
	/**
	 * The group codes are served only by query; insert, delete, update and getType reject them.
	 */
	static final int ROSTER_ALL_GROUPS = 3;
	static final int ROSTER_GROUP = 4;

	// //////////////////////////////
	// Implement the Provider //
	// //////////////////////////////

	private SQLiteOpenHelper databaseHelper;
	/**
	 * The notification task and the Handler that delays it; lastNotifyTime holds the time in
	 * milliseconds of the previous scheduleNotify call.
	 */
	private Runnable notifyTask;
	private Handler handler;
	long lastNotifyTime;

	public RosterProvider() {
		notifyTask = new RosterChangeNotifier(this);
		// new Handler() binds to the looper of the thread that constructs the provider, and
		// delayed notifications run there.
		handler = new Handler();
		lastNotifyTime = 0;
	}

	private void scheduleNotify() {
		// Cancels any pending delayed run first, so at most one is queued.
		handler.removeCallbacks(notifyTask);
		long now = System.currentTimeMillis();
		// With the last call at 1000 ms, a call at 1600 runs the task at once, and a call at 1300
		// posts it for 1500. Because lastNotifyTime moves forward on every call, changes arriving
		// less than 500 ms apart keep replacing the pending run, so the task fires 200 ms after
		// the last of them.
		if (now > lastNotifyTime + 500) {
			// last update older than 500 ms, trigger UI update immediately
			notifyTask.run();
		} else {
			// last update younger than 500 ms, delay change for 200 ms
			handler.postDelayed(notifyTask, 200);
		}
		lastNotifyTime = now;
	}

	@Override
	public boolean onCreate() {
		databaseHelper = new RosterDbHelper(getContext());
		return true;
	}

	static void log(String message) {
		Log.i(RosterProvider.class.getSimpleName(), message);
	}

	@Override
	public int delete(Uri url, String where, String[] whereArgs) {
		int count;
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		switch (URI_MATCHER.match(url)) {
		case ROSTER_ID:
			String segment = url.getPathSegments().get(1);
			if (TextUtils.isEmpty(where)) {
				where = "_id=" + segment;
			} else {
				where = "_id=" + segment + " AND (" + where + ")";
			}
			// falls through with the row restriction added
		case ROSTER:
			count = db.delete("roster", where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + url);
		}

		// Listeners of the groups URI are told at once, while roster listeners are told through
		// the task that scheduleNotify runs.
		getContext().getContentResolver().notifyChange(GROUPS_URI, null);

		scheduleNotify();

		return count;
	}

	@Override
	public String getType(Uri url) {
		int match = URI_MATCHER.match(url);
		switch (match) {
		case ROSTER:
			return "vnd.android.cursor.dir/vnd.yaxim.roster";
		case ROSTER_ID:
			return "vnd.android.cursor.item/vnd.yaxim.roster";
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
	}

	@Override
	public Uri insert(Uri url, ContentValues initialValues) {
		// Check to see if the URL is valid.
		if (URI_MATCHER.match(url) != ROSTER) {
			throw new IllegalArgumentException("Cannot insert into URL: " + url);
		}

		// There are required values that we must verify
		ContentValues values = (initialValues != null) ? new ContentValues(
				initialValues) : new ContentValues();
		// Every name from RosterColumns.getRosterColumns must be present, or the insert is
		// rejected before the database is opened.
		for (String column : RosterColumns.getRosterColumns()) {
			if (values.containsKey(column) == false) {
				throw new IllegalArgumentException("Missing column: " + column);
			}
		}

		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// jid is the null column hack; a negative row id means the insert failed.
		long rowId = db.insert("roster", // table
				"jid", // nullColumnHack
				values); // values
		if (rowId < 0) {
			throw new SQLException("Failed to insert row into " + url);
		}

		Uri noteUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
		scheduleNotify();
		return noteUri;
	}

	@Override
	public Cursor query(Uri urlIn, String[] projectionIn, String selection,
			String[] selectionArgs, String sortOrderIn) {
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

		boolean isSingleQuery = false;
		String orderBy;
		String groupBy = null;
		int match = URI_MATCHER.match(urlIn);
		switch (match) {
		case ROSTER_ID:
			isSingleQuery = true;
			// falls through
		case ROSTER:
			// The alias main_result lets projections and selections name columns as
			// main_result.<column> as well as by bare name.
			qBuilder.setTables("roster main_result");
			break;
		case ROSTER_ALL_GROUPS:
			qBuilder.setTables("roster main_result");
			// Grouping by roster_group returns one row per distinct group value.
			groupBy = "roster_group";
			break;
		case ROSTER_GROUP:
			qBuilder.setTables("roster main_result");
			qBuilder.appendWhere("roster_group=");
			// The group name from the URI path is appended as an escaped SQL string literal, so
			// groups/Friends selects roster_group='Friends'.
			qBuilder.appendWhereEscapeString(urlIn.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + urlIn);
		}

		if (isSingleQuery) {
			qBuilder.appendWhere("_id=");
			// The matcher's # keeps segment 1 to digits, so it is appended without quoting.
			qBuilder.appendWhere(urlIn.getPathSegments().get(1));
		}

		// If no sort order is specified use the default
		if (TextUtils.isEmpty(sortOrderIn) && match == ROSTER) {
			orderBy = "status_mode DESC, alias COLLATE NOCASE";
		} else {
			orderBy = sortOrderIn;
		}

		// Get the database and run the query
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor c = qBuilder.query(db, projectionIn, selection, selectionArgs,
				groupBy, null, orderBy);

		if (c == null) {
			log("RosterProvider.query: failed");
		} else {
			// Tell the cursor what uri to watch, so
			// it knows when its source data changes
			c.setNotificationUri(getContext().getContentResolver(), urlIn);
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
		case ROSTER:
			count = db.update("roster", values, where, whereArgs);
			break;
		case ROSTER_ID:
			String segment = url.getPathSegments().get(1);
			rowId = Long.parseLong(segment);
			// The row's _id limits this update, together with the caller's where if given.
			if (TextUtils.isEmpty(where)) {
				where = "_id=" + rowId;
			} else {
				where = "_id=" + rowId + " AND (" + where + ")";
			}
			// For roster/4 with a where of status_mode=0, this updates rows matching _id=4 AND
			// (status_mode=0) using the caller's arguments.
			count = db.update("roster", values, where, whereArgs);
			break;
		default:
			throw new UnsupportedOperationException("Cannot update URL: " + url);
		}

		// Runs after every matched update, even one that changed no rows.
		scheduleNotify();

		return count;
	}

	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI(AUTHORITY, "roster", ROSTER);
		URI_MATCHER.addURI(AUTHORITY, "roster/#", ROSTER_ID);
		URI_MATCHER.addURI(AUTHORITY, "groups", ROSTER_ALL_GROUPS);
		URI_MATCHER.addURI(AUTHORITY, "groups/*", ROSTER_GROUP);
	}
}
