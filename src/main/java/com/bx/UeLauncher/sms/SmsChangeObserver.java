/*
 * Reloads the inbox list whenever the observed content changes; the handler given to the
 * constructor decides which thread onChange runs on.
 */
package com.bx.UeLauncher.sms;

import android.database.ContentObserver;
import android.os.Handler;

final class SmsChangeObserver extends ContentObserver {
	private uephone_smsinbox_main activity;

	public SmsChangeObserver(final uephone_smsinbox_main activity,
			final Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);

		activity.refreshSmsList();
	}

}
