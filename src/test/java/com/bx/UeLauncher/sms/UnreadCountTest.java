/*
 * Checks UnreadMessages.count against rows inserted straight into the SMS and MMS stores.
 */
package com.bx.UeLauncher.sms;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnreadCountTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Every row shares the address and body, so only type and read tell them apart.
	 */
	private void sms(int type, int read) {
		ContentValues values = new ContentValues();
		values.put("address", "10086");
		values.put("body", "hello");
		values.put("type", type);
		values.put("read", read);
		app.getContentResolver().insert(Uri.parse("content://sms"), values);
	}

	@Test
	public void countsReceivedMessagesNotYetRead() {
		assertEquals(0, UnreadMessages.count(app));
		sms(1, 0);
		sms(1, 0);
		sms(1, 1);
		sms(2, 0); // sent by the user: never unread
		ContentValues mms = new ContentValues();
		mms.put("msg_box", 1);
		mms.put("read", 0);
		app.getContentResolver().insert(Uri.parse("content://mms"), mms);
		// Three: the two unread received SMS and the unread MMS in msg_box 1; the read SMS and the
		// sent one are not counted.
		assertEquals(3, UnreadMessages.count(app));
	}
}
