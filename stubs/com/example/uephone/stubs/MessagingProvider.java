package com.example.uephone.stubs;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the phone's message store (Telephony), one database under three authorities:
 * <ul>
 * <li>{@code sms}: {@code content://sms}, {@code sms/<id>}; date in ms, type 1 inbox, 2 sent,
 * 3 draft, 4 outbox, 5 failed. A message inserted without thread_id joins the thread of its address;
 * one not in the inbox is stored read.</li>
 * <li>{@code mms}: {@code content://mms}, {@code mms/<id>} (delete) (date in seconds, msg_box, sub, st,
 * m_size...), the parts {@code mms/part} (query), {@code mms/<id>/part} (insert) with the
 * part table's columns in order (_id, mid, seq, ct, name, chset, cd, fn, cid, cl, ctt_s, ctt_t,
 * _data, text), and the part data streams: a part that is not text/plain or SMIL keeps its bytes in
 * a file, written and read through {@code mms/part/<id>}.</li>
 * <li>{@code mms-sms}: {@code conversations?simple=true}, the threads as the phone's threads
 * table has them (_id, date, message_count, recipient_ids, snippet, snippet_cs, read, archived,
 * type, error, has_attachment), computed from the messages, newest first unless a sort order is
 * given; a thread without messages is not listed. {@code canonical-address/<id>} gives the
 * address (column 0). {@code threadID?recipient=...} gives the thread of those recipients, made
 * if new, as Telephony.Threads.getOrCreateThreadId asks.</li>
 * </ul>
 * Every change is announced on its own URI and on {@code content://mms-sms/conversations}.
 */
public class MessagingProvider extends SqliteProvider {

	static final String AUTHORITIES = "sms;mms;mms-sms";
	private static final String CONVERSATIONS_URI = "content://mms-sms/conversations";

	private static final int SMS = 1, SMS_ROW = 2, MMS = 3, MMS_ROW = 4, PARTS = 5, MMS_PARTS = 6,
			CONVERSATIONS = 7, CANONICAL_ADDRESS = 8, THREAD_ID = 9;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI("sms", null, SMS);
		MATCHER.addURI("sms", "#", SMS_ROW);
		MATCHER.addURI("mms", null, MMS);
		MATCHER.addURI("mms", "#", MMS_ROW);
		MATCHER.addURI("mms", "part", PARTS);
		MATCHER.addURI("mms", "#/part", MMS_PARTS);
		MATCHER.addURI("mms-sms", "conversations", CONVERSATIONS);
		MATCHER.addURI("mms-sms", "canonical-address/#", CANONICAL_ADDRESS);
		MATCHER.addURI("mms-sms", "threadID", THREAD_ID);
	}

	/** The messages of every thread, both kinds, dates in ms. */
	private static final String MESSAGES = "(SELECT thread_id, date, body AS snippet, 0 AS snippet_cs, read,"
			+ " 0 AS attachment, type = 5 AS failed FROM sms UNION ALL SELECT thread_id, date * 1000, sub, sub_cs,"
			+ " read, EXISTS (SELECT _id FROM part WHERE part.mid = pdu._id AND part.ct NOT IN"
			+ " ('text/plain', 'application/smil')), 0 FROM pdu)";
	private static final String OF_THREAD = " FROM messages_v m WHERE m.thread_id = t._id";

	@Override
	String[] schema() {
		return new String[] {
				"CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)",
				"CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipient_ids TEXT)",
				"CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
						+ " person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER,"
						+ " read INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER, reply_path_present INTEGER,"
						+ " subject TEXT, body TEXT, service_center TEXT, locked INTEGER DEFAULT 0,"
						+ " error_code INTEGER DEFAULT 0, seen INTEGER DEFAULT 0)",
				"CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, date INTEGER,"
						+ " date_sent INTEGER DEFAULT 0, msg_box INTEGER, read INTEGER DEFAULT 0, m_id TEXT, sub TEXT,"
						+ " sub_cs INTEGER, ct_t TEXT, ct_l TEXT, exp INTEGER, m_cls TEXT, m_type INTEGER, v INTEGER,"
						+ " m_size INTEGER, pri INTEGER, rr INTEGER, rpt_a INTEGER, resp_st INTEGER, st INTEGER,"
						+ " tr_id TEXT, retr_st INTEGER, retr_txt TEXT, retr_txt_cs INTEGER, read_status INTEGER,"
						+ " ct_cls INTEGER, resp_txt TEXT, d_tm INTEGER, d_rpt INTEGER, locked INTEGER DEFAULT 0,"
						+ " seen INTEGER DEFAULT 0, text_only INTEGER DEFAULT 0)",
				"CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, seq INTEGER DEFAULT 0,"
						+ " ct TEXT, name TEXT, chset INTEGER, cd TEXT, fn TEXT, cid TEXT, cl TEXT, ctt_s INTEGER,"
						+ " ctt_t TEXT, _data TEXT, text TEXT)",
				"CREATE VIEW messages_v AS SELECT * FROM " + MESSAGES,
				"CREATE VIEW conversations_v AS SELECT t._id AS _id,"
						+ " CAST((SELECT MAX(m.date)" + OF_THREAD + ") AS INTEGER) AS date,"
						+ " CAST((SELECT COUNT(*)" + OF_THREAD + ") AS INTEGER) AS message_count,"
						+ " t.recipient_ids AS recipient_ids,"
						+ " (SELECT m.snippet" + OF_THREAD + " ORDER BY m.date DESC LIMIT 1) AS snippet,"
						+ " CAST((SELECT m.snippet_cs" + OF_THREAD + " ORDER BY m.date DESC LIMIT 1) AS INTEGER) AS snippet_cs,"
						+ " CAST(NOT EXISTS (SELECT m.read" + OF_THREAD + " AND m.read = 0) AS INTEGER) AS read,"
						+ " CAST(0 AS INTEGER) AS archived,"
						+ " CAST(t.recipient_ids LIKE '% %' AS INTEGER) AS type,"
						+ " CAST(EXISTS (SELECT m.failed" + OF_THREAD + " AND m.failed) AS INTEGER) AS error,"
						+ " CAST(EXISTS (SELECT m.attachment" + OF_THREAD + " AND m.attachment) AS INTEGER) AS has_attachment"
						+ " FROM threads t WHERE EXISTS (SELECT m.date" + OF_THREAD + ")" };
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (MATCHER.match(uri)) {
		case SMS:
			return query(uri, "sms", projection, selection, selectionArgs, sortOrder == null ? "date DESC" : sortOrder);
		case SMS_ROW:
			return query(uri, "sms", projection, "_id = " + ContentUris.parseId(uri), null, null);
		case MMS:
			return query(uri, "pdu", projection, selection, selectionArgs, sortOrder == null ? "date DESC" : sortOrder);
		case PARTS:
			return query(uri, "part", projection, selection, selectionArgs, sortOrder);
		case CONVERSATIONS:
			return query(uri, "conversations_v", projection, selection, selectionArgs,
					sortOrder == null ? "date DESC" : sortOrder);
		case CANONICAL_ADDRESS:
			return query(uri, "canonical_addresses", new String[] { "address" },
					"_id = " + ContentUris.parseId(uri), null, null);
		case THREAD_ID:
			long threadId = threadFor(uri.getQueryParameters("recipient"));
			return db.rawQuery("SELECT _id FROM threads WHERE _id = ?", new String[] { String.valueOf(threadId) });
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/** The thread of exactly these recipients, made if there is none. */
	private long threadFor(List<String> recipients) {
		List<Long> ids = new ArrayList<Long>();
		for (String recipient : recipients) {
			long id = addressId(recipient);
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		Collections.sort(ids);
		String recipientIds = TextUtils.join(" ", ids);
		Cursor cursor = db.rawQuery("SELECT _id FROM threads WHERE recipient_ids = ?", new String[] { recipientIds });
		try {
			if (cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}
		ContentValues thread = new ContentValues();
		thread.put("recipient_ids", recipientIds);
		return db.insertOrThrow("threads", null, thread);
	}

	/** The canonical address id of an address, compared as the phone compares numbers. */
	private long addressId(String address) {
		Cursor cursor = db.rawQuery("SELECT _id, address FROM canonical_addresses", null);
		try {
			while (cursor.moveToNext()) {
				String known = cursor.getString(1);
				if (known.equalsIgnoreCase(address) || PhoneNumberUtils.compare(known, address)) {
					return cursor.getLong(0);
				}
			}
		} finally {
			cursor.close();
		}
		ContentValues row = new ContentValues();
		row.put("address", address);
		return db.insertOrThrow("canonical_addresses", null, row);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		long id;
		switch (MATCHER.match(uri)) {
		case SMS:
			Long thread = row.getAsLong("thread_id");
			String address = row.getAsString("address");
			if ((thread == null || thread == 0) && !TextUtils.isEmpty(address)) {
				row.put("thread_id", threadFor(Collections.singletonList(address)));
			}
			if (!row.containsKey("date")) {
				row.put("date", System.currentTimeMillis());
			}
			Integer type = row.getAsInteger("type");
			if (type != null && type != 1) {
				row.put("read", 1);
			}
			id = db.insertOrThrow("sms", null, row);
			notifyMessagesChanged("content://sms");
			return ContentUris.withAppendedId(Uri.parse("content://sms"), id);
		case MMS:
			if (!row.containsKey("date")) {
				row.put("date", System.currentTimeMillis() / 1000);
			}
			if (!row.containsKey("read")) {
				Integer box = row.getAsInteger("msg_box");
				row.put("read", box != null && box == 1 ? 0 : 1);
			}
			id = db.insertOrThrow("pdu", null, row);
			notifyMessagesChanged("content://mms");
			return ContentUris.withAppendedId(Uri.parse("content://mms"), id);
		case MMS_PARTS:
			row.put("mid", Long.parseLong(uri.getPathSegments().get(0)));
			id = db.insertOrThrow("part", null, row);
			String contentType = row.getAsString("ct");
			if (!"text/plain".equals(contentType) && !"application/smil".equals(contentType)) {
				// the part's bytes live in a file of their own, written through mms/part/<id>
				File file = new File(new File(getContext().getFilesDir(), "mms_parts"), "PART_" + id);
				try {
					file.getParentFile().mkdirs();
					file.createNewFile();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				ContentValues data = new ContentValues();
				data.put("_data", file.getPath());
				db.update("part", data, "_id = " + id, null);
			}
			notifyMessagesChanged("content://mms");
			return ContentUris.withAppendedId(Uri.parse("content://mms/part"), id);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count;
		String changed;
		switch (MATCHER.match(uri)) {
		case SMS:
			count = db.update("sms", values, selection, selectionArgs);
			changed = "content://sms";
			break;
		case SMS_ROW:
			count = db.update("sms", values, "_id = ?", new String[] { uri.getLastPathSegment() });
			changed = "content://sms";
			break;
		case MMS:
			count = db.update("pdu", values, selection, selectionArgs);
			changed = "content://mms";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (count > 0) {
			notifyMessagesChanged(changed);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		String changed;
		switch (MATCHER.match(uri)) {
		case SMS:
			count = db.delete("sms", selection, selectionArgs);
			changed = "content://sms";
			break;
		case SMS_ROW:
			count = db.delete("sms", "_id = " + ContentUris.parseId(uri), null);
			changed = "content://sms";
			break;
		case MMS:
			count = db.delete("pdu", selection, selectionArgs);
			changed = "content://mms";
			break;
		case MMS_ROW:
			count = db.delete("pdu", "_id = " + ContentUris.parseId(uri), null);
			changed = "content://mms";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// the parts of a deleted message go with it, files included
		Cursor orphans = db.rawQuery("SELECT _data FROM part WHERE mid NOT IN (SELECT _id FROM pdu)", null);
		try {
			while (orphans.moveToNext()) {
				if (orphans.getString(0) != null) {
					new File(orphans.getString(0)).delete();
				}
			}
		} finally {
			orphans.close();
		}
		db.delete("part", "mid NOT IN (SELECT _id FROM pdu)", null);
		if (count > 0) {
			notifyMessagesChanged(changed);
		}
		return count;
	}

	/** A part's data stream: its file, for reading or writing. A text part has no file. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return openData("part", uri, mode);
	}

	private void notifyMessagesChanged(String changed) {
		notifyChange(changed, CONVERSATIONS_URI);
	}
}
