/*
 * Holds a row's checkbox, action panel and avatar views so the adapter finds them through the
 * row's tag instead of searching again.
 */
package com.bx.UeLauncher.phonebook;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class PhonebookViewHolder {

	CheckBox checkBox;
	LinearLayout layout;
	ImageView image;

	PhonebookViewHolder(PhonebookAdapter adapter) {
	}

}
