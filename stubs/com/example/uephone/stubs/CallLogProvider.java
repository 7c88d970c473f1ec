package com.example.uephone.stubs;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stands in for the phone's call log, authority {@code call_log} (CallLog.Calls):
 * {@code content://call_log/calls} and {@code calls/<id>} with number, name, type (1 incoming,
 * 2 outgoing, 3 missed), date (ms), duration (s) and new; newest first unless a sort order is given.
 */
public class CallLogProvider extends SqliteProvider {

	private static final String CALLS_URI = "content://call_log/calls";
	private static final int CALLS = 1, CALL = 2;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI("call_log", "calls", CALLS);
		MATCHER.addURI("call_log", "calls/#", CALL);
	}

	@Override
	String[] schema() {
		return new String[] { "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
				+ " presentation INTEGER NOT NULL DEFAULT 1, date INTEGER, duration INTEGER, type INTEGER,"
				+ " new INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT, countryiso TEXT,"
				+ " is_read INTEGER, geocoded_location TEXT)" };
	}

	private static String selection(Uri uri, String selection) {
		switch (MATCHER.match(uri)) {
		case CALLS:
			return selection;
		case CALL:
			return and(selection, "_id = " + ContentUris.parseId(uri));
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return query(uri, "calls", projection, selection(uri, selection), selectionArgs,
				sortOrder == null ? "date DESC" : sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (MATCHER.match(uri) != CALLS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues row = new ContentValues(values);
		if (!row.containsKey("date")) {
			row.put("date", System.currentTimeMillis());
		}
		long id = db.insertOrThrow("calls", null, row);
		notifyChange(CALLS_URI);
		return ContentUris.withAppendedId(Uri.parse(CALLS_URI), id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = db.update("calls", values, selection(uri, selection), selectionArgs);
		if (count > 0) {
			notifyChange(CALLS_URI);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = db.delete("calls", selection(uri, selection), selectionArgs);
		if (count > 0) {
			notifyChange(CALLS_URI);
		}
		return count;
	}
}
