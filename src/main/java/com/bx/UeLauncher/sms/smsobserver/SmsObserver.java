package com.bx.UeLauncher.sms.smsobserver;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

public final class SmsObserver extends ContentObserver {

	public SmsObserver(ContentResolver contentResolver, Handler smsHandler, Context context) {
		super(smsHandler);
	}

	@Override
	public final void onChange(boolean selfChange) {
		Log.i("SMSObserver","onChange : "+ selfChange);
		super.onChange(selfChange);
	}
}
