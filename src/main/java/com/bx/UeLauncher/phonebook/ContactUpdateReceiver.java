/*
 * Copies the name, number and contact id from a contact broadcast into the detail screen's fields,
 * but only when the editor_updatecode extra is 3. Any other code, or a missing one read as 0,
 * changes nothing.
 */
package com.bx.UeLauncher.phonebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ContactUpdateReceiver extends BroadcastReceiver {
	private uephone_phonebook_contactdetail activity;

	private ContactUpdateReceiver(uephone_phonebook_contactdetail activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not used and only selects this constructor.
	 */
	ContactUpdateReceiver(uephone_phonebook_contactdetail activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String name = intent.getStringExtra("contact_name");
		String contact_phoneNumber = intent
				.getStringExtra("contact_phoneNumber");
		String contactId = intent.getStringExtra("contact_contactId");
		if (intent.getIntExtra("editor_updatecode", 0) == 3) {
			this.activity.contactName = name;
			this.activity.phoneNumber = contact_phoneNumber;
			this.activity.contactId = contactId;
		} else {
			intent.getIntExtra("editor_updatecode", 0);
		}
	}
}
