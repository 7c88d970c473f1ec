/*
 * On message code 3, disables the send button, shows emptyText, and fades the button background to
 * alpha 102 of 255, about 40 percent; other codes are ignored.
 */
package com.bx.UeLauncher.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SendButtonHandler extends Handler {

	SendButtonHandler(uephone_sms_addcontact_and_send activity) {
		this.activity = activity;
	}

	private uephone_sms_addcontact_and_send activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.sendButton.setClickable(false);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.sendButton.getBackground().setAlpha(102);
			break;
		default:
			break;
		}
	}

}
