package com.bx.UeLauncher.sms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Puts messages into the phone's message store and reads it back, for the tests of this package. */
final class Messages {

	static final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private Messages() {
	}

	/** An SMS; returns its id. Type 1 inbox, 2 sent, 3 draft, 4 outbox. */
	static long sms(String address, String body, int type, int read, long date) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("type", type);
		values.put("read", read);
		values.put("date", date);
		return Long.parseLong(resolver.insert(Uri.parse("content://sms"), values).getLastPathSegment());
	}

	static long thread(String address) {
		return Telephony.Threads.getOrCreateThreadId(RuntimeEnvironment.getApplication(), address);
	}

	/** A received MMS in the thread of the address, date in seconds; returns its id. */
	static long mms(String address, String subject, long dateSeconds) {
		ContentValues values = new ContentValues();
		values.put("thread_id", thread(address));
		values.put("msg_box", 1);
		values.put("date", dateSeconds);
		values.put("sub", subject);
		values.put("st", 0);
		values.put("m_size", 2500);
		return Long.parseLong(resolver.insert(Uri.parse("content://mms"), values).getLastPathSegment());
	}

	/** A part of an MMS: text parts keep their text, others get the bytes as their data. */
	static long part(long mmsId, String contentType, String name, String text, byte[] data) throws Exception {
		ContentValues values = new ContentValues();
		values.put("ct", contentType);
		values.put("name", name);
		values.put("text", text);
		Uri uri = resolver.insert(Uri.parse("content://mms/" + mmsId + "/part"), values);
		if (data != null) {
			java.io.OutputStream out = resolver.openOutputStream(uri);
			out.write(data);
			out.close();
		}
		return Long.parseLong(uri.getLastPathSegment());
	}

	static int count(String uri, String where, String... args) {
		Cursor cursor = resolver.query(Uri.parse(uri), null, where, args, null);
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	/** Runs the main looper while workers and tasks work, until the condition holds. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			Thread.sleep(10);
		}
		idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
