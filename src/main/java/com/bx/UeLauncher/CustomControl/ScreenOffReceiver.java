/*
 * On any broadcast it receives, logs the action and calls enableAd() on the UefoneLauncherActivity
 * instance, skipping the call while no instance exists; it keeps no state.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bx.UeLauncher.UefoneLauncherActivity;

final class ScreenOffReceiver extends BroadcastReceiver {
	private ScreenOffReceiver(View adView) {
	}

	ScreenOffReceiver(View adView, byte marker) {
		this(adView);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		System.out.println("ScreenOffIntentReceiver " + intent.getAction());
		UefoneLauncherActivity activity = UefoneLauncherActivity.getInstance();
		if(activity!=null){
			activity.enableAd();
		}
	}
}
