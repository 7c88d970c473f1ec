/*
 * Keeps contacts in SQLite tables that are read through views; a UriMatcher routes each URI, and
 * every change notifies all of the authority's URIs.
 */
package com.example.uephone.stubs;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.telephony.PhoneNumberUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the phone's contacts provider, authority {@code com.android.contacts}
 * (ContactsContract): contacts, raw_contacts, data (name, phone, note, photo rows...), the phone
 * view data/phones, phone_lookup/&lt;number&gt; and the contact photo (contacts/&lt;id&gt;/photo and
 * /display_photo). A raw contact inserted gets a new contact; deleting a raw contact takes its data
 * along, and a contact left without raw contacts goes too. A contact's display_name is its name
 * row, else its first number; photo_id is its photo row.
 */
public class ContactsProvider extends SqliteProvider {

	static final String AUTHORITY = "com.android.contacts";

	private static final String NAME = "'vnd.android.cursor.item/name'";
	private static final String PHONE = "'vnd.android.cursor.item/phone_v2'";
	private static final String PHOTO = "'vnd.android.cursor.item/photo'";
	/** The data rows of contact c._id. */
	private static final String OF_CONTACT = " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
			+ " WHERE r.contact_id = c._id AND d.mimetype = ";

	private static final int CONTACTS = 1, CONTACT_PHOTO = 2, CONTACT_DISPLAY_PHOTO = 3, RAW_CONTACTS = 4, DATA = 5,
			PHONES = 6, PHONE_LOOKUP = 7;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
		MATCHER.addURI(AUTHORITY, "contacts/#/display_photo", CONTACT_DISPLAY_PHOTO);
		MATCHER.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
		MATCHER.addURI(AUTHORITY, "data", DATA);
		MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
		MATCHER.addURI(AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
	}

	@Override
	String[] schema() {
		StringBuilder dataColumns = new StringBuilder();
		for (int i = 1; i <= 14; i++) {
			dataColumns.append(", data").append(i).append(" TEXT");
		}
		// in_visible_group is a fixed 1 here, whereas Android derives it from the contact's group
		// visibility.
		return new String[] {
				"CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT)",
				"CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
						+ " account_name TEXT, account_type TEXT)",
				"CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
						+ " mimetype TEXT NOT NULL, is_super_primary INTEGER NOT NULL DEFAULT 0" + dataColumns
						+ ", data15 BLOB)",
				"CREATE VIEW contacts_v AS SELECT c._id AS _id, COALESCE("
						+ "(SELECT COALESCE(d.data1, NULLIF(TRIM(IFNULL(d.data2, '') || ' ' || IFNULL(d.data3, '')), ''))"
						+ OF_CONTACT + NAME + " ORDER BY d.is_super_primary DESC, d._id LIMIT 1),"
						+ " (SELECT d.data1" + OF_CONTACT + PHONE + " ORDER BY d.is_super_primary DESC, d._id LIMIT 1))"
						+ " AS display_name,"
						+ " CAST((SELECT d._id" + OF_CONTACT + PHOTO + " AND d.data15 IS NOT NULL"
						+ " ORDER BY d.is_super_primary DESC, d._id LIMIT 1) AS INTEGER) AS photo_id FROM contacts c",
				"CREATE VIEW data_v AS SELECT d.*, r.contact_id AS contact_id, c.display_name AS display_name,"
						+ " c.photo_id AS photo_id, CAST(1 AS INTEGER) AS in_visible_group"
						+ " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
						+ " JOIN contacts_v c ON c._id = r.contact_id",
				"CREATE VIEW phones_v AS SELECT * FROM data_v WHERE mimetype = " + PHONE,
				"CREATE VIEW phone_lookup_v AS SELECT contact_id AS _id, display_name, _id AS data_id FROM phones_v" };
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return query(uri, "contacts_v", projection, selection, selectionArgs, sortOrder);
		case CONTACT_PHOTO:
			// the contact's photo row (data15 holds the picture)
			return query(uri, "data_v", projection,
					"_id = (SELECT photo_id FROM contacts_v WHERE _id = " + contactIdOf(uri) + ")", null, null);
		case RAW_CONTACTS:
			return query(uri, "raw_contacts", projection, selection, selectionArgs, sortOrder);
		case DATA:
			return query(uri, "data_v", projection, selection, selectionArgs, sortOrder);
		case PHONES:
			return query(uri, "phones_v", projection, selection, selectionArgs, sortOrder);
		case PHONE_LOOKUP:
			return query(uri, "phone_lookup_v", projection,
					"data_id IN (" + matchingPhoneRows(uri.getLastPathSegment()) + ")", null, null);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private static long contactIdOf(Uri uri) {
		return Long.parseLong(uri.getPathSegments().get(1));
	}

	/** The ids of the phone rows whose number matches, compared as the phone compares numbers. */
	private String matchingPhoneRows(String number) {
		List<String> ids = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT _id, data1 FROM phones_v", null);
		try {
			while (cursor.moveToNext()) {
				if (PhoneNumberUtils.compare(number, cursor.getString(1))) {
					ids.add(cursor.getString(0));
				}
			}
		} finally {
			cursor.close();
		}
		return android.text.TextUtils.join(",", ids);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		Uri result;
		switch (MATCHER.match(uri)) {
		// Android's provider may aggregate a new raw contact into an existing matching contact,
		// but here each raw contact gets its own.
		case RAW_CONTACTS:
			// the phone joins every new raw contact to a contact, a new one here
			row.put("contact_id", db.insertOrThrow("contacts", "_id", new ContentValues()));
			result = ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/raw_contacts"),
					db.insertOrThrow("raw_contacts", null, row));
			break;
		case DATA:
			result = ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/data"),
					db.insertOrThrow("data", null, row));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		notifyContactsChanged();
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Only data rows can be updated here, whereas Android also accepts updates of contacts and
		// raw_contacts.
		if (MATCHER.match(uri) != DATA) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		int count = db.update("data", values, selection, selectionArgs);
		if (count > 0) {
			notifyContactsChanged();
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		switch (MATCHER.match(uri)) {
		case RAW_CONTACTS:
			count = db.delete("raw_contacts", selection, selectionArgs);
			break;
		case DATA:
			count = db.delete("data", selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// the data of a deleted raw contact, and a contact with no raw contact left
		db.delete("data", "raw_contact_id NOT IN (SELECT _id FROM raw_contacts)", null);
		db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
		if (count > 0) {
			notifyContactsChanged();
		}
		return count;
	}

	/** The full-size photo stream (contacts/&lt;id&gt;/display_photo): the photo row's picture. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// For display_photo, Android serves a separately stored full-size photo, but this stub
		// returns the thumbnail blob kept in data15.
		Cursor cursor = db.rawQuery("SELECT data15 FROM data WHERE _id = (SELECT photo_id FROM contacts_v WHERE _id = ?)",
				new String[] { String.valueOf(contactIdOf(uri)) });
		byte[] photo = null;
		try {
			if (cursor.moveToFirst()) {
				photo = cursor.getBlob(0);
			}
		} finally {
			cursor.close();
		}
		if (photo == null) {
			throw new FileNotFoundException(uri.toString());
		}
		try {
			File file = File.createTempFile("display_photo", ".img", getContext().getCacheDir());
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(photo);
			} finally {
				out.close();
			}
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (IOException e) {
			throw new FileNotFoundException(e.toString());
		}
	}

	private void notifyContactsChanged() {
		notifyChange("content://" + AUTHORITY, "content://" + AUTHORITY + "/contacts",
				"content://" + AUTHORITY + "/raw_contacts", "content://" + AUTHORITY + "/data",
				"content://" + AUTHORITY + "/data/phones", "content://" + AUTHORITY + "/phone_lookup");
	}
}
