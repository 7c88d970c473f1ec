/*
 * Handles broadcasts for the inbox screen. The inbox update action refreshes the unread count in
 * the title; any other action drops the cached images and reloads the list.
 */
package com.bx.UeLauncher.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.uephone.launcher.R;

final class SmsUpdateReceiver extends BroadcastReceiver {
	private uephone_smsinbox_main activity;

	SmsUpdateReceiver(final uephone_smsinbox_main activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.bx.uelauncher.updatesmsinbox")) {
			intent.getStringExtra("id");
			intent.getStringExtra("threadid");
			int unread = UnreadMessages.count(activity);
			// With 3 unread the title reads the title string followed by "(3)"; at zero the count
			// is left off.
			if (unread > 0) {
				activity.titleView.setText(activity.getResources().getString(
						R.string.str_sms_maininbox_title)
						+ "("
						+ unread
						+ ")");
			} else {
				activity.titleView.setText(activity.getResources().getString(
						R.string.str_sms_maininbox_title));
			}
		} else {
			activity.imageLoader.clearMemoryCache();
			activity.refreshSmsList();
		}
	}
}
