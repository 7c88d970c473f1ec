/*
 * Handles message code 8 by posting a FocusInputRunnable to the activity's inputText 10 ms later,
 * so the screen switches to number entry on a later pass of the UI queue.
 */
package com.bx.UeLauncher.sms;

import android.os.Handler;
import android.os.Message;

final class AddContactHandler extends Handler {
		AddContactHandler(uephone_sms_addcontact activity) {
			this.activity = activity;
		}

		uephone_sms_addcontact activity;

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 8: {
				activity.inputText.postDelayed(new FocusInputRunnable(AddContactHandler.this), 10);
			}
				break;
			}
		}
}
