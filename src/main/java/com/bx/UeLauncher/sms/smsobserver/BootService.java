package com.bx.UeLauncher.sms.smsobserver;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

/**
 * 启动主service，用来接收短讯内容。
 * 
 * 
 * 
 */
public class BootService extends Service {

	// 定义一个内容的监控器，用来监听短信数据的变化
	private ContentObserver observer;
	private SMSReceiver smsReceiver;

	/**
	 * 定义一个消息的handler
	 */
	private Handler smsHandler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		Log.i("BootService", "onCreate().");

		super.onCreate();
		Log.i("BootService", "add a SMS observer. ");
		// 得到一个内容解析者，
		ContentResolver resolver = this.getContentResolver();
		// 实例化前面建立的处理短信的handler
		smsHandler = new SmsHandler(this);
		// new a content observer.
		if (observer != null)
			getContentResolver().unregisterContentObserver(observer);
		observer = null;
		Uri smsUri = SmsUris.SMS_URI;
		// regist sms database change.
		observer = new SmsObserver(resolver, smsHandler,
				getApplicationContext());
		resolver.registerContentObserver(smsUri, true, observer);
		// 定义一个intent-filter, 用来监听短信的接收状态
		IntentFilter intentFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		intentFilter.addAction("android.provider.Telephony.SMS_DELIVER");
		intentFilter.setPriority(Integer.MAX_VALUE); // for abortBroadcast();
		// 实例化一个receiver
		smsReceiver = new SMSReceiver();
		// 用应用上下文注册这个广播接收器
		getApplicationContext().registerReceiver(smsReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		Log.i("BootService", "onDestroy().");
		super.onDestroy();
		System.exit(0);
	}
}
