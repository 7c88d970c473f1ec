package com.bx.UeLauncher.sms.smsobserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bx.UeLauncher.device.SoundManager;
import com.example.uephone.launcher.R;

public class MmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SoundManager.getInstance().playSound(R.raw.new_sms);
	}
}
