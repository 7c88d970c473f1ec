package com.example.uephone.stubs;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stands in for the phone's call log, authority {@code call_log} (CallLog.Calls):
 * {@code content://call_log/calls} with number, name, type (1 incoming, 2 outgoing, 3 missed),
 * date (ms), duration (s) and new; newest first unless a sort order is given.
 */
public class CallLogProvider extends SqliteProvider {

	private static final String CALLS_URI = "content://call_log/calls";

	@Override
	String[] schema() {
		return new String[] { "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
				+ " date INTEGER, duration INTEGER, type INTEGER, new INTEGER, name TEXT)" };
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return query(uri, "calls", projection, selection, selectionArgs, sortOrder == null ? "date DESC" : sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insertOrThrow("calls", null, values);
		notifyChange(CALLS_URI);
		return ContentUris.withAppendedId(Uri.parse(CALLS_URI), id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = db.update("calls", values, selection, selectionArgs);
		if (count > 0) {
			notifyChange(CALLS_URI);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = db.delete("calls", selection, selectionArgs);
		if (count > 0) {
			notifyChange(CALLS_URI);
		}
		return count;
	}
}
