package com.example.uephone.stubs;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stands in for the SIM card's phone book, authority {@code icc}: {@code content://icc/adn} lists
 * the SIM's entries with the columns name, number, _id. An entry is added as on a phone, by
 * inserting {@code tag} and {@code number}.
 */
public class IccProvider extends SqliteProvider {

	@Override
	String[] schema() {
		return new String[] { "CREATE TABLE adn (name TEXT, number TEXT, _id INTEGER PRIMARY KEY AUTOINCREMENT)" };
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return query(uri, "adn", projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues();
		row.put("name", values.getAsString("tag"));
		row.put("number", values.getAsString("number"));
		long id = db.insertOrThrow("adn", null, row);
		notifyChange("content://icc/adn");
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("SIM entries are not changed here");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("SIM entries are not deleted here");
	}
}
