package com.bx.UeLauncher.sms.smsobserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.gsm.SmsManager;

public class SystemEventReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			context.startService(new Intent("org.anymobile.test.service.SMS").setPackage(context.getPackageName()));
		} else if (intent.getAction().equals("com.mobimtech.imichat.intent.action.SEND_SMS")) {
			SmsInfo sms = (SmsInfo) intent.getSerializableExtra("com.mobimtech.imichat.intent.extra.SMS_DATA");
			if(sms != null && sms.getPhone() != null && sms.getBody() != null) {				
				SmsManager.getDefault().sendTextMessage(sms.getPhone(), null, sms.getBody(), null, null);

			}
		}
	}

}
