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
 * /display_photo). A raw contact inserted without a contact gets a new contact; deleting a raw
 * contact takes its data along, and a contact left without raw contacts goes too. A contact's
 * display_name is its name row, else its first number; photo_id is its photo row.
 */
public class ContactsProvider extends SqliteProvider {

	static final String AUTHORITY = "com.android.contacts";

	private static final String NAME = "'vnd.android.cursor.item/name'";
	private static final String PHONE = "'vnd.android.cursor.item/phone_v2'";
	private static final String PHOTO = "'vnd.android.cursor.item/photo'";
	/** The data rows of contact c._id. */
	private static final String OF_CONTACT = " FROM data_t d JOIN raw_contacts_t r ON d.raw_contact_id = r._id"
			+ " WHERE r.contact_id = c._id AND d.mimetype = ";

	private static final int CONTACTS = 1, CONTACT = 2, CONTACT_PHOTO = 3, CONTACT_DISPLAY_PHOTO = 4,
			RAW_CONTACTS = 5, RAW_CONTACT = 6, RAW_CONTACT_DATA = 7, DATA = 8, DATA_ROW = 9, PHONES = 10,
			PHONE_ROW = 11, PHONE_LOOKUP = 12;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(AUTHORITY, "contacts/#", CONTACT);
		MATCHER.addURI(AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
		MATCHER.addURI(AUTHORITY, "contacts/#/display_photo", CONTACT_DISPLAY_PHOTO);
		MATCHER.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
		MATCHER.addURI(AUTHORITY, "raw_contacts/#", RAW_CONTACT);
		MATCHER.addURI(AUTHORITY, "raw_contacts/#/data", RAW_CONTACT_DATA);
		MATCHER.addURI(AUTHORITY, "data", DATA);
		MATCHER.addURI(AUTHORITY, "data/#", DATA_ROW);
		MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
		MATCHER.addURI(AUTHORITY, "data/phones/#", PHONE_ROW);
		MATCHER.addURI(AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
	}

	@Override
	String[] schema() {
		StringBuilder dataColumns = new StringBuilder();
		for (int i = 1; i <= 14; i++) {
			dataColumns.append(", data").append(i).append(" TEXT");
		}
		return new String[] {
				"CREATE TABLE contacts_t (_id INTEGER PRIMARY KEY AUTOINCREMENT, starred INTEGER NOT NULL DEFAULT 0,"
						+ " times_contacted INTEGER NOT NULL DEFAULT 0, last_time_contacted INTEGER,"
						+ " custom_ringtone TEXT, send_to_voicemail INTEGER NOT NULL DEFAULT 0)",
				"CREATE TABLE raw_contacts_t (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
						+ " account_name TEXT, account_type TEXT, deleted INTEGER NOT NULL DEFAULT 0,"
						+ " version INTEGER NOT NULL DEFAULT 1, dirty INTEGER NOT NULL DEFAULT 0)",
				"CREATE TABLE data_t (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
						+ " mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
						+ " is_super_primary INTEGER NOT NULL DEFAULT 0, data_version INTEGER NOT NULL DEFAULT 0"
						+ dataColumns + ", data15 BLOB)",
				"CREATE VIEW contacts_v AS SELECT c._id AS _id, COALESCE("
						+ "(SELECT COALESCE(d.data1, NULLIF(TRIM(IFNULL(d.data2, '') || ' ' || IFNULL(d.data3, '')), ''))"
						+ OF_CONTACT + NAME + " ORDER BY d.is_super_primary DESC, d._id LIMIT 1),"
						+ " (SELECT d.data1" + OF_CONTACT + PHONE + " ORDER BY d.is_super_primary DESC, d._id LIMIT 1))"
						+ " AS display_name,"
						+ " CAST((SELECT d._id" + OF_CONTACT + PHOTO + " AND d.data15 IS NOT NULL"
						+ " ORDER BY d.is_super_primary DESC, d._id LIMIT 1) AS INTEGER) AS photo_id,"
						+ " CAST(EXISTS (SELECT d._id" + OF_CONTACT + PHONE + ") AS INTEGER) AS has_phone_number,"
						+ " CAST(1 AS INTEGER) AS in_visible_group, c.starred AS starred,"
						+ " c.times_contacted AS times_contacted, c.last_time_contacted AS last_time_contacted,"
						+ " c.custom_ringtone AS custom_ringtone, c.send_to_voicemail AS send_to_voicemail,"
						+ " CAST(c._id AS TEXT) AS lookup FROM contacts_t c",
				"CREATE VIEW raw_contacts_v AS SELECT r.*, c.display_name AS display_name"
						+ " FROM raw_contacts_t r LEFT JOIN contacts_v c ON c._id = r.contact_id",
				"CREATE VIEW data_v AS SELECT d.*, r.contact_id AS contact_id, r.account_name AS account_name,"
						+ " r.account_type AS account_type, c.display_name AS display_name, c.photo_id AS photo_id,"
						+ " c.in_visible_group AS in_visible_group, c.has_phone_number AS has_phone_number,"
						+ " c.starred AS starred, c.lookup AS lookup"
						+ " FROM data_t d JOIN raw_contacts_t r ON d.raw_contact_id = r._id"
						+ " JOIN contacts_v c ON c._id = r.contact_id",
				"CREATE VIEW phones_v AS SELECT * FROM data_v WHERE mimetype = " + PHONE,
				"CREATE VIEW phone_lookup_v AS SELECT contact_id AS _id, lookup, display_name, photo_id,"
						+ " in_visible_group, has_phone_number, starred, data1 AS number, data2 AS type,"
						+ " data3 AS label, contact_id, _id AS data_id FROM phones_v" };
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return query(uri, "contacts_v", projection, selection, selectionArgs, sortOrder);
		case CONTACT:
			return query(uri, "contacts_v", projection, and(selection, "_id = " + ContentUris.parseId(uri)),
					selectionArgs, sortOrder);
		case CONTACT_PHOTO:
			// the contact's photo row (data15 holds the picture)
			return query(uri, "data_v", projection,
					and(selection, "_id = (SELECT photo_id FROM contacts_v WHERE _id = " + contactIdOf(uri) + ")"),
					selectionArgs, sortOrder);
		case RAW_CONTACTS:
			return query(uri, "raw_contacts_v", projection, selection, selectionArgs, sortOrder);
		case RAW_CONTACT:
			return query(uri, "raw_contacts_v", projection, and(selection, "_id = " + ContentUris.parseId(uri)),
					selectionArgs, sortOrder);
		case RAW_CONTACT_DATA:
			return query(uri, "data_v", projection, and(selection, "raw_contact_id = " + contactIdOf(uri)),
					selectionArgs, sortOrder);
		case DATA:
			return query(uri, "data_v", projection, selection, selectionArgs, sortOrder);
		case DATA_ROW:
			return query(uri, "data_v", projection, and(selection, "_id = " + ContentUris.parseId(uri)),
					selectionArgs, sortOrder);
		case PHONES:
			return query(uri, "phones_v", projection, selection, selectionArgs, sortOrder);
		case PHONE_ROW:
			return query(uri, "phones_v", projection, and(selection, "_id = " + ContentUris.parseId(uri)),
					selectionArgs, sortOrder);
		case PHONE_LOOKUP:
			return query(uri, "phone_lookup_v", projection,
					and(selection, "data_id IN (" + matchingPhoneRows(uri.getLastPathSegment()) + ")"),
					selectionArgs, sortOrder);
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
		case RAW_CONTACTS:
			// the phone joins every new raw contact to a contact, a new one here
			row.remove("contact_id");
			ContentValues contact = new ContentValues();
			contact.putNull("custom_ringtone");
			row.put("contact_id", db.insertOrThrow("contacts_t", null, contact));
			result = ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/raw_contacts"),
					db.insertOrThrow("raw_contacts_t", null, row));
			break;
		case RAW_CONTACT_DATA:
			row.put("raw_contact_id", contactIdOf(uri));
			// fall through
		case DATA:
			result = ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/data"),
					db.insertOrThrow("data_t", null, row));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		notifyContactsChanged();
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count;
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			count = updateThrough("contacts_t", "contacts_v", values, selection, selectionArgs);
			break;
		case CONTACT:
			count = updateThrough("contacts_t", "contacts_v", values,
					and(selection, "_id = " + ContentUris.parseId(uri)), selectionArgs);
			break;
		case RAW_CONTACTS:
			count = updateThrough("raw_contacts_t", "raw_contacts_v", values, selection, selectionArgs);
			break;
		case RAW_CONTACT:
			count = updateThrough("raw_contacts_t", "raw_contacts_v", values,
					and(selection, "_id = " + ContentUris.parseId(uri)), selectionArgs);
			break;
		case DATA:
			count = updateThrough("data_t", "data_v", values, selection, selectionArgs);
			break;
		case DATA_ROW:
			count = updateThrough("data_t", "data_v", values, and(selection, "_id = " + ContentUris.parseId(uri)),
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (count > 0) {
			notifyContactsChanged();
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		switch (MATCHER.match(uri)) {
		case CONTACTS:
		case CONTACT:
			String contacts = MATCHER.match(uri) == CONTACT ? and(selection, "_id = " + ContentUris.parseId(uri))
					: selection;
			// a contact goes with all of its raw contacts
			count = db.delete("contacts_t", "_id IN (SELECT _id FROM contacts_v" + where(contacts) + ")",
					selectionArgs);
			db.delete("raw_contacts_t", "contact_id NOT IN (SELECT _id FROM contacts_t)", null);
			break;
		case RAW_CONTACTS:
			count = deleteThrough("raw_contacts_t", "raw_contacts_v", selection, selectionArgs);
			break;
		case RAW_CONTACT:
			count = deleteThrough("raw_contacts_t", "raw_contacts_v",
					and(selection, "_id = " + ContentUris.parseId(uri)), selectionArgs);
			break;
		case DATA:
			count = deleteThrough("data_t", "data_v", selection, selectionArgs);
			break;
		case DATA_ROW:
			count = deleteThrough("data_t", "data_v", and(selection, "_id = " + ContentUris.parseId(uri)),
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// the data of a deleted raw contact, and a contact with no raw contact left
		db.delete("data_t", "raw_contact_id NOT IN (SELECT _id FROM raw_contacts_t)", null);
		db.delete("contacts_t", "_id NOT IN (SELECT contact_id FROM raw_contacts_t)", null);
		if (count > 0) {
			notifyContactsChanged();
		}
		return count;
	}

	/** The full-size photo stream (contacts/&lt;id&gt;/display_photo): the photo row's picture. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (MATCHER.match(uri) != CONTACT_DISPLAY_PHOTO) {
			throw new FileNotFoundException(uri.toString());
		}
		Cursor cursor = db.rawQuery("SELECT data15 FROM data_t WHERE _id = (SELECT photo_id FROM contacts_v WHERE _id = ?)",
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
