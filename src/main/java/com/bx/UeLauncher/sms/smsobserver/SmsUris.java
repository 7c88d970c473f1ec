package com.bx.UeLauncher.sms.smsobserver;

import android.net.Uri;
import android.provider.BaseColumns;

public interface SmsUris extends BaseColumns {

	Uri SMS_URI = initSmsUri();
	boolean draftReady = checkDraftUri();

	static Uri initSmsUri() {
		String[] SMS_URIS = {"content://mms-sms",
				"content://sms" };

		Uri.parse(SMS_URIS[0]);
		return Uri.parse(SMS_URIS[1]);
	}
	
	static boolean checkDraftUri() {
		String draft = "content://mms-sms/draft";
				Uri.parse(draft);
		return true;
	}
}
