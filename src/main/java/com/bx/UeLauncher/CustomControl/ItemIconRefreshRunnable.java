package com.bx.UeLauncher.CustomControl;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.bx.UeLauncher.sms.UnreadMessages;

/**
 * Counts what the tile's badge shows and hands the count to the tile's handler. Mode 0: missed
 * calls not yet seen (type 3, new 1). Mode 1: unread received SMS plus unread MMS in the inbox.
 */
final class ItemIconRefreshRunnable implements Runnable
{
	private BadgeViewItemIcon itemIcon;

	ItemIconRefreshRunnable(BadgeViewItemIcon itemIcon)
	{
		this.itemIcon = itemIcon;
	}

	@Override
	public final void run()
	{
		ContentResolver resolver = itemIcon.getContext().getContentResolver();
		int count;
		if (itemIcon.mode == 1)
		{
			count = UnreadMessages.count(itemIcon.getContext());
		} else
		{
			count = count(resolver, CallLog.Calls.CONTENT_URI, "type = ? AND new = ?", "3", "1");
		}
		itemIcon.handler.obtainMessage(0, count, 0).sendToTarget();
	}

	/**
	 * Rows of uri that match selection; a missing provider counts 0.
	 */
	private static int count(ContentResolver resolver, Uri uri, String selection, String... args)
	{
		Cursor cursor = resolver.query(uri, new String[] { "_id" }, selection, args, null);
		if (cursor == null)
			return 0;
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
