/*
 * Holds a message row's nine views so MessageAdapter can reuse them; the constructor does not keep
 * its adapter argument.
 */
package com.bx.UeLauncher.sms;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message row view holder.
 */
final class MessageViewHolder {
	TextView sendTime;
	TextView content;
	TextView who;
	TextView topGap;
	TextView bottomGap;
	LinearLayout itemBg;
	ImageView imageView;
	ImageView videoView;
	TextView audioView;

	MessageViewHolder(MessageAdapter adapter) {
	}
}
