package com.bx.UeLauncher.sms.smsobserver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class SmsHandler extends Handler {

	public SmsHandler(Context context) {
	}

	@Override
	public final void handleMessage(Message msg) {
		Log.i("SMSHandler","handleMessage: " + msg);
	}
}
