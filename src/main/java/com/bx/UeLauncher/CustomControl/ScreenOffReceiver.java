package com.bx.UeLauncher.CustomControl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bx.UeLauncher.UefoneLauncherActivity;

final class ScreenOffReceiver extends BroadcastReceiver {
	private ScreenOffReceiver(MyGifView myGifView) {
	}

	ScreenOffReceiver(MyGifView myGifView, byte marker) {
		this(myGifView);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.getAction();
		System.out.println("ScreenOffIntentReceiver " + intent.getAction());
		// The activity instance may be absent, so enableAd runs only when getInstance returns one.
		UefoneLauncherActivity activity = UefoneLauncherActivity.getInstance();
		if(activity!=null){
			activity.enableAd();
		}
	}
}
