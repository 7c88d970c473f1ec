/*
 * Opens the video attachment of the message at the bound position through MmsPartUtils; the last
 * argument 2 is what sets it apart from the image (0) and audio (1) listeners.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
	
	private MessageAdapter adapter;
	private final int position;

	VideoClickListener(final MessageAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		MmsPartUtils.openAttachment(adapter.context, 
				(int) ((MessageItem) adapter.messages.get(position)).id, -1, 2);
		
	}

}
