package com.bx.UeLauncher.sms;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * Row view holder. The byte parameter only reaches the private constructor.
 */
final class ContactItemHolder {
	CheckBox checkBox;
	ImageView icon;

	private ContactItemHolder(InboxAdapter inbox) {
	}

	ContactItemHolder(InboxAdapter inbox, byte unused) {
		this(inbox);
	}
}
