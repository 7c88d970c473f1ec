package com.example.uephone.stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The part shared by the stand-ins for the phone's system content providers (ContactsProvider,
 * IccProvider, MessagingProvider, CallLogProvider, MediaProvider): an in-memory SQLite database made fresh for
 * each start, and the change notifications that the app's observers wait for.
 */
abstract class SqliteProvider extends ContentProvider {

	/** The databases of the providers of the last start, closed when the next start begins. */
	private static final List<SQLiteDatabase> OPEN = new ArrayList<SQLiteDatabase>();

	SQLiteDatabase db;

	static synchronized void closeAll() {
		for (SQLiteDatabase database : OPEN) {
			database.close();
		}
		OPEN.clear();
	}

	/** The CREATE statements of this provider's tables and views. */
	abstract String[] schema();

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		synchronized (SqliteProvider.class) {
			OPEN.add(db);
		}
		for (String sql : schema()) {
			db.execSQL(sql);
		}
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** A query whose cursor is told of later changes under {@code uri}. */
	Cursor query(Uri uri, String source, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = db.query(source, projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/** The file named by the {@code _data} of the row of {@code table} that the uri's id gives, for reading or writing. */
	ParcelFileDescriptor openData(String table, Uri uri, String mode) throws FileNotFoundException {
		Cursor cursor = db.rawQuery("SELECT _data FROM " + table + " WHERE _id = ?",
				new String[] { String.valueOf(ContentUris.parseId(uri)) });
		String path = null;
		try {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		if (path == null) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
	}

	void notifyChange(String... uris) {
		ContentResolver resolver = getContext().getContentResolver();
		for (String uri : uris) {
			resolver.notifyChange(Uri.parse(uri), null);
		}
	}
}
