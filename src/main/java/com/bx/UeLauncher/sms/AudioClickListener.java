/*
 * Opens the audio attachment of the message at the bound position through MmsPartUtils; the last
 * argument 1 is what sets it apart from the image (0) and video (2) listeners.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

final class AudioClickListener implements View.OnClickListener {
	private MessageAdapter adapter;
	private final int position;

	AudioClickListener(final MessageAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		MmsPartUtils.openAttachment(adapter.context, 
				(int) ((MessageItem) adapter.messages.get(position)).id, -1, 1);
	}

}
