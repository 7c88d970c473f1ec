package com.bx.UeLauncher.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * The radio's answers to SmsHelper.sendSms for the stored row at "message_uri": the send action
 * makes it sent (type 2) when the result is OK, else failed (type 5); the delivered action records
 * the status of the report. A send that stored no row has an empty "message_uri".
 */
public class SmsStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String uri = intent.getStringExtra("message_uri");
		if (uri == null || uri.equals("")) {
			return;
		}
		ContentValues values = new ContentValues();
		if (intent.getAction().equals("com.bx.UeLauncher.sms.send.action")) {
			values.put("type", getResultCode() == Activity.RESULT_OK ? Telephony.Sms.MESSAGE_TYPE_SENT
					: Telephony.Sms.MESSAGE_TYPE_FAILED);
		} else {
			values.put("status", SmsMessage.createFromPdu(intent.getByteArrayExtra("pdu")).getStatus());
		}
		context.getContentResolver().update(Uri.parse(uri), values, null, null);
	}
}
