package com.bx.UeLauncher.phonebook;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Caches a row's views so recycled rows skip findViewById. The adapter argument is not kept.
 */
final class ViewHolder2 {

	CheckBox checkBox;
	LinearLayout layout;
	ImageView image;

	ViewHolder2(PhonebookAdapter adapter) {
	}

}
