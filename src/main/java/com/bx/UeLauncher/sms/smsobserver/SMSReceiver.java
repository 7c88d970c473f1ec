package com.bx.UeLauncher.sms.smsobserver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.gsm.SmsMessage;

import com.bx.UeLauncher.device.SoundManager;
import com.example.uephone.launcher.R;

public class SMSReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		// 当接收到短信的时候， 系统会发出广播，这个广播会被解析， 并且转义为相应的类型数据
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			// 中断广播
			this.abortBroadcast();

			Object pdus[] = (Object[]) intent.getSerializableExtra("pdus");
			byte content[][] = new byte[pdus.length][];
			for (int i=0; i< pdus.length; i++) {
				content[i] =(byte[])pdus[i];
			}
			
			byte bytes[][] = new byte[content.length][];
			SmsMessage sms[] = new SmsMessage[bytes.length];
			for (int index = 0; index < content.length; index++) {
				bytes[index] = content[index];
				SmsMessage sm = SmsMessage.createFromPdu(bytes[index]);
				sms[index] = sm;
			}

			StringBuilder bodyBuilder = new StringBuilder();
			Long timestampMillis = null;
			String originatingAddress = null;
			for (SmsMessage message : sms) {
				originatingAddress = message.getDisplayOriginatingAddress();
				bodyBuilder.append(message.getDisplayMessageBody());
				timestampMillis = message.getTimestampMillis();
			}

			if (originatingAddress != null
							&& originatingAddress.equals("") == false
							&& bodyBuilder.toString().equals("") == false
							&& timestampMillis != null) {
				// 得到短信的发送者的电话号码
				String sender = originatingAddress;
				// 得到短信的主体内容
				String body = bodyBuilder.toString();

				ContentValues values = new ContentValues();
				values.put("date", timestampMillis); // 这个电话发送的时间
				values.put("read", 0); // read 用来标识该短信是否已经读过，未读过则为0
				values.put("type", Telephony.Sms.MESSAGE_TYPE_INBOX);
				values.put("address", sender);
				values.put("body", body);
				context.getContentResolver().insert(Uri.parse("content://sms"), values);
				// 播放新短信提示音
				SoundManager.getInstance().playSound(R.raw.new_sms);

			}
		}
	}
}
