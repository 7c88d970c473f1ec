package com.example.uephone.stubs;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stands in for the phone's media provider, authority {@code media}: the call {@code scan_file}
 * (MediaStore.scanFile, which an intent asks for when an app below SDK 30 gives a camera a
 * {@code file://} output) records the file named by its argument and answers, under
 * {@code android.intent.extra.STREAM}, its content URI {@code content://media/external/file/<id>}
 * (the same id each time for the same file; no URI for a file that does not exist). That URI opens
 * the file, for the camera app that writes the picture to it.
 */
public class MediaProvider extends SqliteProvider {

	@Override
	String[] schema() {
		return new String[] { "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE)" };
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"scan_file".equals(method)) {
			throw new UnsupportedOperationException("media call " + method);
		}
		File file = new File(arg);
		Uri uri = null;
		if (file.exists()) {
			ContentValues row = new ContentValues();
			row.put("_data", file.getAbsolutePath());
			db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_IGNORE);
			uri = MediaStore.Files.getContentUri("external", id(file.getAbsolutePath()));
		}
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, uri);
		return out;
	}

	private long id(String path) {
		Cursor cursor = db.rawQuery("SELECT _id FROM files WHERE _data = ?", new String[] { path });
		try {
			cursor.moveToFirst();
			return cursor.getLong(0);
		} finally {
			cursor.close();
		}
	}

	/** A scanned file, for reading or writing. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return openData("files", uri, mode);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		throw new UnsupportedOperationException("media is not queried here");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("media is not inserted here");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("media is not changed here");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("media is not deleted here");
	}
}
