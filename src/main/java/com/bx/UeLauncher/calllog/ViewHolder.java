/*
 * Holds the child views of one call log row; it is stored as the row's tag so that recycled rows
 * skip repeated lookups.
 */
package com.bx.UeLauncher.calllog;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 缓存通话记录列表项中的view
 * 
 */
final class ViewHolder {
	ImageView photoView;
	TextView nameView;
	TextView typeView;
	TextView timeView;
	TextView numberView;
	LinearLayout detailLayout;
	CheckBox checkBox;
}
