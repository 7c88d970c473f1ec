package com.bx.UeLauncher.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Unread message count of the SMS inbox title and the messages tile.
 */
public final class UnreadMessages {

	/**
	 * Received SMS (type 1) and received MMS (msg_box 1) not yet read.
	 */
	public static int count(Context context) {
		return count(context, Uri.parse("content://sms"), "read = ? AND type = ?")
				+ count(context, Uri.parse("content://mms"), "read = ? AND msg_box = ?");
	}

	private static int count(Context context, Uri uri, String where) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] { "_id" }, where, new String[] { "0", "1" }, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
