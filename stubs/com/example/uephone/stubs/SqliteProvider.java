package com.example.uephone.stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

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

	void notifyChange(String... uris) {
		ContentResolver resolver = getContext().getContentResolver();
		for (String uri : uris) {
			resolver.notifyChange(Uri.parse(uri), null);
		}
	}
}
