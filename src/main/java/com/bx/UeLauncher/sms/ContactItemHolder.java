/*
 * Plain holder for one row's check box and icon views; the constructor stores nothing.
 */
package com.bx.UeLauncher.sms;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * Row view holder.
 */
final class ContactItemHolder {
	CheckBox checkBox;
	ImageView icon;

	ContactItemHolder(InboxAdapter inbox) {
	}
}
