package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Unread message count of the SMS inbox title; an instance is also the number-location result of
 * the call detail screen (operator and city).
 */
public final class a_2 {

	private String operator;
	private String city;

	/**
	 * The operator of the number.
	 */
	public String c() {
		return operator;
	}

	/**
	 * The city of the number.
	 */
	public String d() {
		return city;
	}

	/**
	 * Received SMS (type 1) and received MMS (msg_box 1) not yet read. 0 when a provider gives
	 * nothing or fails.
	 */
	public static int a(Context context) {
		int count = 0;
		try {
			count += count(context, Uri.parse("content://sms"), "read = 0 AND type = 1");
			count += count(context, Uri.parse("content://mms"), "read = 0 AND msg_box = 1");
		} catch (Exception e) {
			e.printStackTrace();
			count = 0;
		}
		return count;
	}

	private static int count(Context context, Uri uri, String where) {
		int count = 0;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { "_id" }, where, null, null);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}
}
