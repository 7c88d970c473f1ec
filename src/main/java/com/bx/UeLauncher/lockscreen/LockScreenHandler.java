/*
 * Handles messages for the lock screen service: messages whose what is 1 or 2 call the service's
 * reset, and all other messages are ignored.
 */
package com.bx.UeLauncher.lockscreen;

import android.os.Handler;
import android.os.Message;

final class LockScreenHandler extends Handler {
	LockScreenService service;

	LockScreenHandler(LockScreenService service) {
		this.service = service;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
		case 2:
			Object s = msg.obj;
			int id = msg.arg2;
			int result = msg.arg2;
			service.reset();
			break;

		}
	}
}
